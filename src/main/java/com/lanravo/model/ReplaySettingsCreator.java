/*
 * Creator that rebuilds ReplaySettings from a Parcel and allocates typed arrays; it is
 * package-private and reached through ReplaySettings.CREATOR.
 */
package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ReplaySettingsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new ReplaySettings(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ReplaySettings[size];
    }
}
