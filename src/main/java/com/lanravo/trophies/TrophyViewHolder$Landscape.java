package com.lanravo.trophies;

import android.view.View;

import com.lanravo.R;
import com.lanravo.model.Trophy;

/**
 * A row of two cards. The right card is hidden, but still takes up its space, when the item has no
 * right trophy.
 */
public class TrophyViewHolder$Landscape extends TrophyViewHolder {
	private final TrophyViewHolder$CardHolder mHolderL;
	private final TrophyViewHolder$CardHolder mHolderR;

	Trophy mTrophyL;
	Trophy mTrophyR;

	public TrophyViewHolder$Landscape(final View view, final TrophyAdapter$OnTrophyClickListener trophyClickListener) {
		super(view, trophyClickListener);

		// The row layout must contain both child ids, since each CardHolder looks up its views
		// inside one child.
		final View left = view.findViewById(R.id.skz_trophy_item_left);
		final View right = view.findViewById(R.id.skz_trophy_item_right);

		mHolderL = new TrophyViewHolder$CardHolder(left);
		mHolderR = new TrophyViewHolder$CardHolder(right);

		mHolderL.imageGift.setOnClickListener(new LandscapeLeftClickListener(this));

		mHolderR.imageGift.setOnClickListener(new LandscapeRightClickListener(this));
	}

	@Override
	public void bind(final TrophyItem item) {
		// The mTrophy fields are updated on every bind so that the click listeners report
		// whichever trophy is currently shown.
		mTrophyL = ((TrophyItem$Landscape) item).trophyL;
		mTrophyR = ((TrophyItem$Landscape) item).trophyR;
		bind(mHolderL, mTrophyL);
		if (mTrophyR != null) {
			mHolderR.root.setVisibility(View.VISIBLE);
			bind(mHolderR, mTrophyR);
		} else {
			mHolderR.root.setVisibility(View.INVISIBLE);
		}
	}
}
