package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads id, amount and bonus in the order Store$Offer.writeToParcel writes them.
 */
final class OfferCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        Store$Offer offer = new Store$Offer();
        offer.id = in.readString();
        offer.amount = in.readFloat();
        offer.bonus = in.readFloat();

        return offer;
    }

    @Override
    public final Object[] newArray(int size) {
        return new Store$Offer[size];
    }
}
