/*
 * Rebuilds a Shoutout from a Parcel through its package-private constructor and allocates Shoutout
 * arrays.
 */
package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ShoutoutCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel in) {
        return new Shoutout(in);
	}

	public final Object[] newArray(int size) {
        return new Shoutout[size];
	}
}
