/*
 * Shows the opponent video's playback controls in WatchReplayFragment when clicked, in the same
 * way MyVideoClickListener does for the user's own video.
 */
package com.lanravo.fragment;

import android.view.View;

final class OpponentVideoClickListener implements android.view.View.OnClickListener
{
	private WatchReplayFragment fragment;

	OpponentVideoClickListener( final WatchReplayFragment fragment )
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick( final View view )
	{
		fragment.opponentVideoController.show();
	}
}
