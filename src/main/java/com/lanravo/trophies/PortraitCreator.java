/*
 * Recreates a portrait item from a parcel by reading one trophy value, and allocates arrays of
 * portrait items.
 */
package com.lanravo.trophies;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanravo.model.Trophy;

final class PortraitCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(final Parcel source) {
		return new TrophyItem.Portrait(
			(Trophy) source.readValue(Trophy.class.getClassLoader())
		);
	}

	@Override
	public final Object[] newArray(final int size) {
		return new TrophyItem.Portrait[size];
	}

}
