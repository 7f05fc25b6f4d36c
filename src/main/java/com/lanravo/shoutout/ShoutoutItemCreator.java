/*
 * Rebuilds ShoutoutItem objects from a Parcel by reading back a single Shoutout value, and makes
 * typed arrays for them.
 */
package com.lanravo.shoutout;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanravo.model.Shoutout;

final class ShoutoutItemCreator implements Parcelable.Creator<ShoutoutItem> {
    @Override
    public final ShoutoutItem createFromParcel(Parcel source) {
        // Reads with the Shoutout class loader so the model class resolves; anything other than a
        // Shoutout fails the cast.
        return new ShoutoutItem((Shoutout) source.readValue(Shoutout.class.getClassLoader()));
    }

    @Override
    public final ShoutoutItem[] newArray(int size) {
        return new ShoutoutItem[size];
    }
}
