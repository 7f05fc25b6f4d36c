/*
 * Recreates a landscape pair item from a parcel and allocates arrays of that item type.
 */
package com.lanravo.trophies;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanravo.model.Trophy;

final class LandscapeCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(final Parcel source) {
		// Java evaluates arguments left to right, so the first value read becomes the left trophy
		// and the second the right one, the order writeToParcel writes them.
		return new TrophyItem.Landscape(
			(Trophy) source.readValue(Trophy.class.getClassLoader()),
			(Trophy) source.readValue(Trophy.class.getClassLoader())
		);
	}

	@Override
	public final Object[] newArray(final int size) {
		return new TrophyItem.Landscape[size];
	}

}
