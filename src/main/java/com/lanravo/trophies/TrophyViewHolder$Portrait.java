package com.lanravo.trophies;

import android.view.View;

import com.lanravo.model.Trophy;

/**
 * A single-card row; mTrophy follows the item last bound so that clicks report the right trophy.
 */
public class TrophyViewHolder$Portrait extends TrophyViewHolder {
	private final TrophyViewHolder$CardHolder mHolder;
	Trophy mTrophy;

	public TrophyViewHolder$Portrait(final View view, final TrophyAdapter$OnTrophyClickListener trophyClickListener) {
		super(view, trophyClickListener);
		mHolder = new TrophyViewHolder$CardHolder(view);

		mHolder.imageGift.setOnClickListener(new PortraitClickListener(this));
	}

	@Override
	public void bind(final TrophyItem item) {
		mTrophy = ((TrophyItem$Portrait) item).trophy;
		bind(mHolder, mTrophy);
	}
}
