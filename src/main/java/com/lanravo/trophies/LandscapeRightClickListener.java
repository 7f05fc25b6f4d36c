/*
 * Forwards taps on a landscape row's right gift image to the holder's listener, and does nothing
 * when no listener is set or the row has no right trophy, as in the last row of an odd-sized list.
 */
package com.lanravo.trophies;

import android.view.View;

final class LandscapeRightClickListener implements View.OnClickListener {

	private TrophyViewHolder.Landscape holder;

	LandscapeRightClickListener(TrophyViewHolder.Landscape holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(final View v) {
		if (holder.mListener != null && holder.mTrophyR != null) {
			holder.mListener.onTrophyClaim(holder.mTrophyR);
		}
	}

}
