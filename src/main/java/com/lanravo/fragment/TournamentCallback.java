/*
 * Receives a Tournament for WatchReplayFragment and passes it to updatePrizeAmount. A failure is
 * only logged, so the prize amount is left as it was.
 */
package com.lanravo.fragment;

import com.lanravo.model.Tournament;
import com.lanravo.util.ContraUtils;

import retrofit.LanravoError;

final class TournamentCallback extends com.lanravo.api.LanravoCallback
{
	private WatchReplayFragment fragment;

	TournamentCallback( final WatchReplayFragment fragment, final android.support.v4.app.FragmentActivity activity )
	{
		super( activity );
		this.fragment = fragment;
	}

	@Override
	public final void failure( final LanravoError e )
	{
		ContraUtils.log( getClass().getSimpleName(), "e", e, "Get Tournament error" );
	}

	@Override
	public final void success( final Object t )
	{
		// The base callback hands over an Object; a result that is not a Tournament throws
		// ClassCastException here.
		Tournament tournament = ( Tournament )t;
		fragment.updatePrizeAmount( tournament );
	}
}
