/*
 * Rebuilds a DividerItem from a parcel by reading a single int as its drawable, and allocates
 * DividerItem arrays on request.
 */
package com.lanravo.leaderboard;

import android.os.Parcel;
import android.os.Parcelable;

final class DividerItemCreator implements Parcelable.Creator {
    @Override
    public final DividerItem createFromParcel(Parcel source) {
        return new DividerItem().setDrawable(source.readInt());
    }

    @Override
    public final DividerItem[] newArray(int size) {
        return new DividerItem[size];
    }
}
