/*
 * Forwards taps on a portrait card's gift image to the holder's listener, if one is set, with the
 * trophy bound at tap time.
 */
package com.lanravo.trophies;

import android.view.View;

final class PortraitClickListener implements View.OnClickListener {

	private TrophyViewHolder.Portrait holder;

	PortraitClickListener(TrophyViewHolder.Portrait holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(final View v) {
		if (holder.mListener != null) {
			holder.mListener.onTrophyClaim(holder.mTrophy);
		}
	}

}
