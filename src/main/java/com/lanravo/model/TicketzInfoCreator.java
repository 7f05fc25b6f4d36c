/*
 * Supplies the Parcelable creator for User.TicketzInfo, rebuilding one from a parcel through its
 * protected constructor and allocating typed arrays.
 */
package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TicketzInfoCreator implements Parcelable.Creator {
    @Override
    public final User.TicketzInfo createFromParcel(Parcel source) {
        return new User.TicketzInfo(source);
    }

    @Override
    public final User.TicketzInfo[] newArray(int size) {
        return new User.TicketzInfo[size];
    }
}
