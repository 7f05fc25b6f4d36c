package com.lanravo.trophies;

import android.view.View;

import com.lanravo.R;
import com.lanravo.model.Trophy;

/**
 * Like the current-user landscape row, but the earned flags for each half come from the item.
 */
public class TrophyViewHolderForOthers$Landscape extends TrophyViewHolderForOthers {
	private final TrophyViewHolderForOthers$CardHolderForOthers mHolderL;
	private final TrophyViewHolderForOthers$CardHolderForOthers mHolderR;

	private Trophy mTrophyL;
	private Trophy mTrophyR;

	public TrophyViewHolderForOthers$Landscape(final View view) {
		super(view);

		final View left = view.findViewById(R.id.skz_trophy_item_left);
		final View right = view.findViewById(R.id.skz_trophy_item_right);
		mHolderL = new TrophyViewHolderForOthers$CardHolderForOthers(left);
		mHolderR = new TrophyViewHolderForOthers$CardHolderForOthers(right);
	}

	@Override
	public void bind(final TrophyItem item) {
		mTrophyL = ((TrophyItem$Landscape) item).trophyL;
		mTrophyR = ((TrophyItem$Landscape) item).trophyR;
		boolean isLeftTrophyEarned = ((TrophyItem$Landscape) item).isLeftTrophyEarned;
		boolean isRightTrophyEarned = ((TrophyItem$Landscape) item).isRightTrophyEarned;
		bind(mHolderL, mTrophyL, isLeftTrophyEarned);
		// right trophy is null for the last item of an odd-sized list
		if (mTrophyR != null) {
			mHolderR.root.setVisibility(View.VISIBLE);
			bind(mHolderR, mTrophyR, isRightTrophyEarned);
		} else {
			// INVISIBLE keeps the left card at the same width on a row with only one trophy.
			mHolderR.root.setVisibility(View.INVISIBLE);
		}
	}
}
