/*
 * Items held by the trophy adapter: a portrait item wraps one trophy and a landscape item wraps a
 * left and right pair. Each item carries earned flags that only the other-user holders read. Both
 * kinds are Parcelable: they write their trophies with writeValue, then one byte per flag, and
 * expose CREATOR objects backed by the separate creator classes.
 */
package com.lanravo.trophies;

import android.os.Parcel;
import android.os.Parcelable;
import com.lanravo.model.Trophy;
import com.lanravo.widget.AdapterItem;

public abstract class TrophyItem implements AdapterItem {
	@Override
	public int getViewType() {
		// Both item kinds report the same view type.
		return 0;
	}

	public static class Landscape extends TrophyItem {
		Trophy trophyL;
		/**
		 * Null in the last row of an odd-sized list; writeValue accepts null, and the holders
		 * check for it before binding.
		 */
		Trophy trophyR;
		boolean isLeftTrophyEarned = false;
		boolean isRightTrophyEarned = false;

		public Landscape(final Trophy left, final Trophy right, boolean isLeftTrophyEarned, boolean isRightTrophyEarned) {
			trophyL = left;
			trophyR = right;
			this.isLeftTrophyEarned = isLeftTrophyEarned;
			this.isRightTrophyEarned = isRightTrophyEarned;
		}

		/**
		 * Leaves both earned flags false, which is the current-user case, whose holders never read
		 * them.
		 */
		public Landscape(final Trophy left, final Trophy right) {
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

		public static final Parcelable.Creator<TrophyItem.Landscape> CREATOR = new LandscapeCreator();
	}

	public static class Portrait extends TrophyItem {
		Trophy trophy;
		boolean isEarned = false;

		public Portrait(final Trophy trophy, boolean isEarned) {
			this.trophy = trophy;
			this.isEarned = isEarned;
		}

		public Portrait(final Trophy trophy) {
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

		public static final Parcelable.Creator<TrophyItem.Portrait> CREATOR = new PortraitCreator();
	}
}
