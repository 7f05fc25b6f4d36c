package com.lanravo.trophies;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanravo.model.Trophy;

/**
 * A pair of trophies shown side by side. trophyR is null when the list has an odd length and this
 * is the last pair.
 */
public class TrophyItem$Landscape extends TrophyItem {
	Trophy trophyL;
	Trophy trophyR;
	boolean isLeftTrophyEarned = false;
	boolean isRightTrophyEarned = false;

	public TrophyItem$Landscape(final Trophy left, final Trophy right, boolean isLeftTrophyEarned, boolean isRightTrophyEarned) {
		trophyL = left;
		trophyR = right;
		this.isLeftTrophyEarned = isLeftTrophyEarned;
		this.isRightTrophyEarned = isRightTrophyEarned;
	}

	public TrophyItem$Landscape(final Trophy left, final Trophy right) {
		trophyL = left;
		trophyR = right;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(trophyL);
		dest.writeValue(trophyR);
		dest.writeByte((byte) (isLeftTrophyEarned ? 1 : 0));
		dest.writeByte((byte) (isRightTrophyEarned ? 1 : 0));
	}

	/**
	 * The creator reads only the two trophies, so the earned bytes written above are not restored.
	 */
	public static final Parcelable.Creator<TrophyItem$Landscape> CREATOR = new LandscapeCreator();
}
