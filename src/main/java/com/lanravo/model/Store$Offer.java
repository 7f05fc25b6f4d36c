package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.react.bridge.ReadableMap;

public class Store$Offer implements Parcelable {

    public static final Creator<Store$Offer> CREATOR = new OfferCreator();

    String id;
    float amount;
    float bonus;

    /**
     * Returns null when the map is null. The double values are narrowed to float.
     */
    public static Store$Offer createFromReadableMap(ReadableMap offerMap) {
        Store$Offer offer = null;
        if (offerMap != null) {
            offer = new Store$Offer();
            offer.id = offerMap.getString("id");
            offer.amount = (float) offerMap.getDouble("amount");
            offer.bonus = (float) offerMap.getDouble("bonus");
        }
        return offer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public float getAmount() {
        return amount;
    }

    public float getBonus() {
        return bonus;
    }

    public String getId() {
        return id;
    }

    /**
     * Rounds both values to whole numbers. For example, amount 9.6 and bonus 2.4 print as "$10+
     * 2".
     */
    @Override
    public String toString() {
        return String.format("$%.0f+ %.0f", amount, bonus);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeFloat(amount);
        dest.writeFloat(bonus);
    }

}
