/*
 * Rebuilds SettingCell objects from a Parcel through their protected constructor and allocates
 * SettingCell arrays for Android's Parcel code.
 */
package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SettingCellCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new SettingCell(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SettingCell[size];
    }
}
