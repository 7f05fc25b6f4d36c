/*
 * Holds a store snapshot and moves it between Android components as a Parcelable. The snapshot
 * covers purchase offers, incentives, winnings, free Z timing, payment types, withdrawal fees, a
 * stored card and PayPal credentials. Store's fields are package-private and are filled in by
 * StoreCreator, which reads them in the order writeToParcel writes them. Each nested class follows
 * the same pattern with its own Creator beside it. Offer, Incentive, StoredCard and PayPal objects
 * are written inside the Store parcel, so a change to any one write order must be made in the
 * matching Creator at the same time. PayPal also builds a PayPal SDK configuration and service
 * Intent on demand and caches both.
 */
package com.lanravo.model;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import com.facebook.react.bridge.ReadableMap;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalService;

import java.util.ArrayList;
import java.util.List;

/**
 * Store is a data class that represents the store and details of Z purchase.
 */
public class Store implements Parcelable {

    /**
     * Creator used to rebuild a Store; it relies on the implicit no-argument constructor and on
     * package access to the fields.
     */
    public static Creator<Store> CREATOR = new StoreCreator();
    /**
     * Both lists start empty and non-null, so StoreCreator can hand them straight to
     * readTypedList, which fills the existing list.
     */
    List<Store.Offer> offers = new ArrayList<>();
    List<Store.Incentive> incentives = new ArrayList<>();
    int total_winnings;
    boolean free_z_available;
    int free_z_amount;
    int free_z_cooldown;
    /**
     * Seconds left until free Z becomes available; together with free_z_cooldown it drives
     * getFreeZProgress.
     */
    int seconds_to_free_z;

    boolean account_upgrade_required;
    String[] payment_types;
    float withdrawal_fee;
    float withdrawal_fee_threshold;
    Store.StoredCard stored_card;
    Store.PayPal paypal;

    @Override
    public int describeContents() {
        return 0;
    }

    public List<Store.Incentive> getIncentives() {
        return incentives;
    }

    public List<Store.Offer> getOffers() {
        return offers;
    }

    public Store.PayPal getPayPalCredentials() {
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
     * Ratio of seconds left to the full cooldown, computed in float. For example, 30 seconds left
     * of a 120-second cooldown gives 0.25. A zero cooldown does not throw; it yields Infinity, or
     * NaN when seconds_to_free_z is also 0.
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
     * Returns the card only when it passes StoredCard.isValid. Callers therefore see null both
     * when no card was sent and when its last four digits or zip is missing.
     */
    public Store.StoredCard getStoredCard() {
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
     * The write order is the contract with StoreCreator: the six primitive fields, the two typed
     * lists, payment types, stored card, the two fees, then PayPal.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total_winnings);
        dest.writeByte((byte) (free_z_available ? 1 : 0));
        dest.writeInt(free_z_amount);
        dest.writeInt(free_z_cooldown);
        dest.writeInt(seconds_to_free_z);
        dest.writeByte((byte) (account_upgrade_required ? 1 : 0));
        // writeTypedList writes each element through its own writeToParcel, so the reader must
        // pass the matching CREATOR to decode them.
        dest.writeTypedList(offers);
        dest.writeTypedList(incentives);
        // A null payment_types array is written as a null marker, and createStringArray in
        // StoreCreator returns null for it.
        dest.writeStringArray(payment_types);
        // writeParcelable records the class name before the contents, which is why the reader
        // supplies a class loader. A null stored_card or paypal is written as null and comes back
        // as null.
        dest.writeParcelable(stored_card, 0);
        dest.writeFloat(withdrawal_fee);
        dest.writeFloat(withdrawal_fee_threshold);
        dest.writeParcelable(paypal, 0);
    }

    /**
     * Describes one incentive with its Z value, display text and picture, ad provider and ad unit
     * ids, and download fields. It has only getters and is filled by IncentiveCreator.
     */
    public static class Incentive implements Parcelable {

        /**
         * Passed to readTypedList by StoreCreator to decode each Incentive in the list.
         */
        public static final Creator<Store.Incentive> CREATOR = new IncentiveCreator();
        String id;
        String type;
        int z_value;
        String name;
        String picture_url;
        String ad_provider;
        String download_link;
        String download_app_id;
        String download_game_id;
        String description;
        String ad_unit_portrait;
        String ad_unit_landscape;

        @Override
        public int describeContents() {
            return 0;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public int getZValue() {
            return z_value;
        }

        public String getName() {
            return name;
        }

        public String getPictureUrl() {
            return picture_url;
        }

        public String getAdProvider() {
            return ad_provider;
        }

        public String getDownloadLink() {
            return download_link;
        }

        public String getDownloadAppId() {
            return download_app_id;
        }

        public String getDownloadGameId() {
            return download_game_id;
        }

        public String getDescription() {
            return description;
        }

        public String getAdUnitPortrait() {
            return ad_unit_portrait;
        }

        public String getAdUnitLandscape() {
            return ad_unit_landscape;
        }

        /**
         * Must stay in step with IncentiveCreator.createFromParcel. Adding a string here without a
         * matching read there misaligns every later field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(type);
            dest.writeInt(z_value);
            dest.writeString(name);
            dest.writeString(picture_url);
            dest.writeString(description);
            dest.writeString(ad_provider);
            dest.writeString(ad_unit_portrait);
            dest.writeString(ad_unit_landscape);
            dest.writeString(download_link);
            dest.writeString(download_app_id);
            dest.writeString(download_game_id);
        }

    }

    /**
     * Field order mirrors Store.Incentive.writeToParcel. It is id, type, z_value, name, picture_url,
     * description, the ad provider and ad units, then the download fields.
     */
    static final class IncentiveCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            // Uses the implicit no-argument constructor and sets fields through package access,
            // since Incentive has no constructor that takes a Parcel.
            Store.Incentive incentive = new Store.Incentive();
            incentive.id = in.readString();
            incentive.type = in.readString();
            incentive.z_value = in.readInt();
            incentive.name = in.readString();
            incentive.picture_url = in.readString();
            incentive.description = in.readString();
            incentive.ad_provider = in.readString();
            incentive.ad_unit_portrait = in.readString();
            incentive.ad_unit_landscape = in.readString();
            incentive.download_link = in.readString();
            incentive.download_app_id = in.readString();
            incentive.download_game_id = in.readString();

            return incentive;
        }

        @Override
        public final Object[] newArray(int size) {
            return new Store.Incentive[size];
        }
    }

    /**
     * A purchase offer made of an id, an amount and a bonus, built either from a React Native map
     * or from a Parcel.
     */
    public static class Offer implements Parcelable {

        /**
         * Passed to readTypedList by StoreCreator to decode each Offer in the list.
         */
        public static final Creator<Store.Offer> CREATOR = new OfferCreator();

        String id;
        float amount;
        float bonus;

        /**
         * Returns null for a null map instead of throwing. Otherwise it copies id, amount and
         * bonus, narrowing the map's doubles to float, so values keep only about seven significant
         * digits.
         */
        public static Store.Offer createFromReadableMap(ReadableMap offerMap) {
            Store.Offer offer = null;
            if (offerMap != null) {
                offer = new Store.Offer();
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

        @Override
        public String toString() {
            // Formats both values with no decimals, rounding each. For example, amount 20 and
            // bonus 5.4 give "$20+ 5".
            return String.format("$%.0f+ %.0f", amount, bonus);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeFloat(amount);
            dest.writeFloat(bonus);
        }

    }

    /**
     * Reads id, amount and bonus in the order Store.Offer.writeToParcel writes them.
     */
    static final class OfferCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Store.Offer offer = new Store.Offer();
            offer.id = in.readString();
            offer.amount = in.readFloat();
            offer.bonus = in.readFloat();

            return offer;
        }

        @Override
        public final Object[] newArray(int size) {
            return new Store.Offer[size];
        }
    }

    /**
     * Carries the PayPal client id and an environment code and turns them into PayPal SDK objects
     * on demand. Only these two fields are parceled.
     */
    public static class PayPal implements Parcelable {
        public static final Creator<Store.PayPal> CREATOR = new PayPalCreator();
        public String client_id;
        public int environment;
        /**
         * Lazily built caches that are not parceled, so a copy rebuilt by PayPalCreator creates
         * them afresh on first use.
         */
        private PayPalConfiguration mConfig;
        private Intent mIntent;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Builds the configuration once, with credit cards turned off, and returns the cached
         * object on later calls. Changing client_id or environment afterwards does not affect it.
         * An environment of 0 selects sandbox, and any other value selects live.
         */
        public PayPalConfiguration getConfiguration() {
            if (mConfig == null) {
                mConfig = new PayPalConfiguration()
                        .clientId(client_id);
                mConfig.acceptCreditCards(false);
                if ("mock".equals("live")) {
                    mConfig.environment("mock");
                } else if (environment == 0) {
                    mConfig.environment("sandbox");
                } else {
                    mConfig.environment("live");
                }
            }
            return mConfig;
        }

        /**
         * Creates the service Intent once, using the first context passed in, and attaches the
         * configuration under a fixed extra key. Later calls return that same Intent whatever
         * context they pass.
         */
        public Intent getServiceIntent(Context context) {
            if (mIntent == null) {
                mIntent = new Intent(context, PayPalService.class);
                mIntent.putExtra("com.paypal.android.sdk.paypalConfiguration", getConfiguration());
            }
            return mIntent;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes environment before client_id, and PayPalCreator reads them in that order.
            dest.writeInt(environment);
            dest.writeString(client_id);
        }

    }

    static final class PayPalCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Store.PayPal paypal = new Store.PayPal();
            paypal.environment = in.readInt();
            paypal.client_id = in.readString();

            return paypal;
        }

        @Override
        public final Object[] newArray(int size) {
            return new Store.PayPal[size];
        }
    }

    /**
     * Last four digits and zip of a saved card. Either may be null, and writeToParcel uses a
     * presence byte per field so nulls survive the round trip.
     */
    public static class StoredCard implements Parcelable {
        public static final Creator<Store.StoredCard> CREATOR = new
                StoredCardCreator();
        Integer last_four;
        String zip;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Unboxes last_four, so calling this while it is null throws NullPointerException; check
         * isValid first.
         */
        public int getLastFour() {
            return last_four;
        }

        public String getZip() {
            return zip;
        }

        public boolean isValid() {
            // If the last_four or zip is NULL, the stored card is not valid.
            return (last_four != null && zip != null);
        }

        /**
         * Each field is written as a flag byte, either 1 followed by the value or 0 alone. For
         * example, a card with last four 1234 and no zip writes 1, 1234, 0.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (last_four == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt((int)last_four);
            }
            if (zip == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeString(zip);
            }
        }

    }

    /**
     * Reads the presence byte first. A 0 byte leaves the field null and skips reading its value,
     * mirroring Store.StoredCard.writeToParcel.
     */
    static final class StoredCardCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Store.StoredCard card = new Store.StoredCard();
            card.last_four = in.readByte() == (byte) 0
                    ? null : in.readInt();
            card.zip = in.readByte() == (byte) 0
                    ? null : in.readString();

            return card;
        }

        @Override
        public final Object[] newArray(int size) {
            return new Store.StoredCard[size];
        }
    }
}
