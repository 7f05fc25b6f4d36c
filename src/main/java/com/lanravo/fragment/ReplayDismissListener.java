/*
 * Holds a WatchReplayFragment and calls its dismissSelf on each click.
 */
package com.lanravo.fragment;

import android.view.View;

// Dismisses the replay screen on click.
/* default */
final class ReplayDismissListener implements android.view.View.OnClickListener
{
	private WatchReplayFragment fragment;

	private ReplayDismissListener( final WatchReplayFragment fragment )
	{
		super();
		this.fragment = fragment;
	}

	/**
	 * The only constructor other classes can reach; the byte argument is ignored and the call goes
	 * to the private constructor.
	 */
	ReplayDismissListener( final WatchReplayFragment fragment, final byte b )
	{
		this( fragment );
	}

	@Override
	public final void onClick( final View v )
	{
		fragment.dismissSelf();
	}
}
