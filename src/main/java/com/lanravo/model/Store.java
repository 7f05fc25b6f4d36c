package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Store is a data class that represents the store and details of Z purchase.
 */
public class Store implements Parcelable {

    /**
     * This field is not final, unlike the other creators, so it can be reassigned.
     */
    public static Creator<Store> CREATOR = new StoreCreator();
    /**
     * Both lists start empty so that the creator's readTypedList can fill them in place.
     */
    List<Store$Offer> offers = new ArrayList<>();
    List<Store$Incentive> incentives = new ArrayList<>();
    int total_winnings;
    boolean free_z_available;
    int free_z_amount;
    int free_z_cooldown;
    int seconds_to_free_z;

    boolean account_upgrade_required;
    String[] payment_types;
    float withdrawal_fee;
    float withdrawal_fee_threshold;
    Store$StoredCard stored_card;
    Store$PayPal paypal;

    @Override
    public int describeContents() {
        return 0;
    }

    public List<Store$Incentive> getIncentives() {
        return incentives;
    }

    public List<Store$Offer> getOffers() {
        return offers;
    }

    public Store$PayPal getPayPalCredentials() {
        return paypal;
    }

    public String[] getPaymentTypes() {
        return payment_types;
    }

    public int getTotalWinnings() {
        return total_winnings;
    }

    public boolean isFreeZAvailable() {
        return free_z_available;
    }

    public int getFreeZAmount() {
        return free_z_amount;
    }

    public int getFreeZCooldown() {
        return free_z_cooldown;
    }

    /**
     * Divides the seconds remaining by the cooldown. For example, 30 / 120 gives 0.25. A cooldown
     * of 0 gives Infinity or NaN rather than throwing.
     */
    public float getFreeZProgress() {
        return ((float)seconds_to_free_z) / free_z_cooldown;
    }

    public int getSecondsToFreeZ() {
        return seconds_to_free_z;
    }

    public boolean isAccountUpgradeRequired() {
        return account_upgrade_required;
    }

    /**
     * Returns null unless a card is present and has both its last four digits and its zip code.
     */
    public Store$StoredCard getStoredCard() {
        // Check if the store's stored card is valid.
        return (stored_card != null && stored_card.isValid()) ? stored_card : null;
    }

    public float getWithdrawalFee() {
        return withdrawal_fee;
    }

    public float getWithdrawalFeeThreshold() {
        return withdrawal_fee_threshold;
    }

    /**
     * The field order here must match StoreCreator exactly. The two booleans are written as single
     * bytes, the lists as typed lists, and the card and PayPal objects as parcelables that may be
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total_winnings);
        dest.writeByte((byte) (free_z_available ? 1 : 0));
        dest.writeInt(free_z_amount);
        dest.writeInt(free_z_cooldown);
        dest.writeInt(seconds_to_free_z);
        dest.writeByte((byte) (account_upgrade_required ? 1 : 0));
        dest.writeTypedList(offers);
        dest.writeTypedList(incentives);
        dest.writeStringArray(payment_types);
        dest.writeParcelable(stored_card, 0);
        dest.writeFloat(withdrawal_fee);
        dest.writeFloat(withdrawal_fee_threshold);
        dest.writeParcelable(paypal, 0);
    }

}
