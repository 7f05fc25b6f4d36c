/*
 * Provides the typed Parcelable creator that rebuilds a WithdrawalRequest through its protected
 * parcel constructor and allocates arrays of it.
 */
package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

final class WithdrawalRequestCreator implements Parcelable.Creator<WithdrawalRequest> {
    @Override
    public final WithdrawalRequest createFromParcel(Parcel source) {
        return new WithdrawalRequest(source);
    }

    @Override
    public final WithdrawalRequest[] newArray(int size) {
        return new WithdrawalRequest[size];
    }
}
