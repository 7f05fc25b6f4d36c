package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The environment is read before client_id, matching the write order.
 */
final class PayPalCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        Store$PayPal paypal = new Store$PayPal();
        paypal.environment = in.readInt();
        paypal.client_id = in.readString();

        return paypal;
    }

    @Override
    public final Object[] newArray(int size) {
        return new Store$PayPal[size];
    }
}
