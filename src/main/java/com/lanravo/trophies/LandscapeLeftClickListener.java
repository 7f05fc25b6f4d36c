/*
 * Forwards taps on a landscape row's left gift image to the holder's listener, passing whichever
 * left trophy the holder has bound at tap time.
 */
package com.lanravo.trophies;

import android.view.View;

final class LandscapeLeftClickListener implements View.OnClickListener {

	private TrophyViewHolder.Landscape holder;

	LandscapeLeftClickListener(TrophyViewHolder.Landscape holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(final View v) {
		if (holder.mListener != null) {
			holder.mListener.onTrophyClaim(holder.mTrophyL);
		}
	}

}
