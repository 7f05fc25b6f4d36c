/*
 * Parcelable creator for divider items. It reads nothing from the parcel and returns a fresh
 * ShoutoutDividerItem, matching that class's empty writeToParcel.
 */
package com.lanravo.shoutout;

import android.os.Parcel;
import android.os.Parcelable;

final class DividerItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new ShoutoutDividerItem();
    }

    @Override
    public final Object[] newArray(int size) {
        return new ShoutoutDividerItem[size];
    }
}
