package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the presence byte first. A 0 byte leaves the field null and skips reading its value,
 * mirroring Store$StoredCard.writeToParcel.
 */
final class StoredCardCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        Store$StoredCard card = new Store$StoredCard();
        card.last_four = in.readByte() == (byte) 0
                ? null : in.readInt();
        card.zip = in.readByte() == (byte) 0
                ? null : in.readString();

        return card;
    }

    @Override
    public final Object[] newArray(int size) {
        return new Store$StoredCard[size];
    }
}
