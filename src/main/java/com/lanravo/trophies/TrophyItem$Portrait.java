package com.lanravo.trophies;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanravo.model.Trophy;

/**
 * One trophy per row; isEarned is used only when showing another user's trophies.
 */
public class TrophyItem$Portrait extends TrophyItem {
	Trophy trophy;
	boolean isEarned = false;

	public TrophyItem$Portrait(final Trophy trophy, boolean isEarned) {
		this.trophy = trophy;
		this.isEarned = isEarned;
	}

	public TrophyItem$Portrait(final Trophy trophy) {
		this.trophy = trophy;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(trophy);
		dest.writeByte((byte) (isEarned ? 1 : 0));
	}

	/**
	 * The creator reads only the trophy, so isEarned comes back false after unparcelling.
	 */
	public static final Parcelable.Creator<TrophyItem$Portrait> CREATOR = new PortraitCreator();
}
