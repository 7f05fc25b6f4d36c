/*
 * Gives Android the creator it looks up to rebuild a User from a parcel and to allocate User
 * arrays.
 */
package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UserCreator implements Parcelable.Creator {
    @Override
    public final User createFromParcel(Parcel source) {
        return new User(source);
    }

    @Override
    public final User[] newArray(int size) {
        return new User[size];
    }
}
