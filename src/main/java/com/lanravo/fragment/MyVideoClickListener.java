/*
 * Shows the playback controls for the user's own video in WatchReplayFragment when that view is
 * clicked.
 */
package com.lanravo.fragment;

import android.view.View;

final class MyVideoClickListener implements android.view.View.OnClickListener
{
	private WatchReplayFragment fragment;

	MyVideoClickListener( final WatchReplayFragment fragment )
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick( final View view )
	{
		fragment.myVideoController.show();
	}
}
