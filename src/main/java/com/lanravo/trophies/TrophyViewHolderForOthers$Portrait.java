package com.lanravo.trophies;

import android.view.View;

import com.lanravo.model.Trophy;

/**
 * A single-card row that shows another user's trophy together with its earned flag.
 */
public class TrophyViewHolderForOthers$Portrait extends TrophyViewHolderForOthers {

	private Trophy mTrophy;

	private TrophyViewHolderForOthers$CardHolderForOthers mHolder;

	public TrophyViewHolderForOthers$Portrait(final View view) {
		super(view);
		mHolder = new TrophyViewHolderForOthers$CardHolderForOthers(view);
	}

	@Override
	public void bind(final TrophyItem item) {
		mTrophy = ((TrophyItem$Portrait) item).trophy;
		boolean isTrophyEarned = ((TrophyItem$Portrait) item).isEarned;
		bind(mHolder, mTrophy, isTrophyEarned);
	}

}
