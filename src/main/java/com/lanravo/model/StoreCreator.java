/*
 * Rebuilds a Store from a Parcel by reading each field in the order Store.writeToParcel writes it.
 * It uses the nested Creators for offers and incentives and class-loader lookups for the stored
 * card and PayPal entries.
 */
package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

final class StoreCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        Store store = new Store();
        store.total_winnings = in.readInt();
        store.free_z_available = in.readByte() != 0;
        store.free_z_amount = in.readInt();
        store.free_z_cooldown = in.readInt();
        store.seconds_to_free_z = in.readInt();
        store.account_upgrade_required = in.readByte() != 0;
        // readTypedList fills the lists that Store already created, decoding each element with the
        // matching nested CREATOR.
        in.readTypedList(store.offers, Store.Offer.CREATOR);
        in.readTypedList(store.incentives, Store.Incentive.CREATOR);
        store.payment_types = in.createStringArray();
        // The class loader lets readParcelable resolve the class name that writeParcelable
        // recorded; a null entry comes back as null.
        store.stored_card = in.readParcelable(Store.StoredCard.class.getClassLoader());
        store.withdrawal_fee = in.readFloat();
        store.withdrawal_fee_threshold = in.readFloat();
        store.paypal = in.readParcelable(Store.PayPal.class.getClassLoader());

        return store;
    }

    @Override
    public final Object[] newArray(int size) {
        return new Store[size];
    }
}
