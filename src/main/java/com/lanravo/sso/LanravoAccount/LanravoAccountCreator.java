/*
 * Parcelable creator that rebuilds a LanravoAccount through its Parcel constructor and allocates
 * typed LanravoAccount arrays when Android unparcels them.
 */
package com.lanravo.sso.LanravoAccount;

import android.os.Parcel;
import android.os.Parcelable;

final class LanravoAccountCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new LanravoAccount(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LanravoAccount[size];
    }
}
