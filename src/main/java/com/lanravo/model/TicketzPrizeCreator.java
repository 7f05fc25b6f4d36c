/*
 * Rebuilds a TicketzPrize from a Parcel by setting its package-private fields directly, in the
 * order TicketzPrize.writeToParcel writes them: id, ticketz cost as a long, cash value as a float,
 * then the seven strings.
 */
package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TicketzPrizeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        TicketzPrize ticketzPrize = new TicketzPrize();
        ticketzPrize.id = in.readString();
        // Cost is a long on both sides; reading it with a narrower type would misalign every field
        // after it.
        ticketzPrize.ticketz_cost = in.readLong();
        ticketzPrize.cash_value = in.readFloat();
        ticketzPrize.type = in.readString();
        ticketzPrize.title = in.readString();
        ticketzPrize.subtitle = in.readString();
        ticketzPrize.description = in.readString();
        ticketzPrize.image_url = in.readString();
        ticketzPrize.details_url = in.readString();
        ticketzPrize.banner = in.readString();

        return ticketzPrize;
    }

    @Override
    public final Object[] newArray(int size) {
        return new TicketzPrize[size];
    }
}
