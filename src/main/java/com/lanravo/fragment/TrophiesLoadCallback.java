/*
 * Finishes the trophy list request for TrophyHomeFragment; both outcomes hide the progress modal.
 * On success it puts awarded trophies first, stores them in trophyItems and applies the same
 * filter as the upcoming button. The tutorial dialog is shown only if the user has not seen
 * trophies and some trophies are available.
 */
package com.lanravo.fragment;

import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.fragment.dialog.TrophyTutorialDialog;
import com.lanravo.model.Trophy;

import retrofit.LanravoError;

final class TrophiesLoadCallback extends com.lanravo.api.LanravoCallback<Trophy[]>
{
	private TrophyHomeFragment fragment;
	private android.support.v4.app.FragmentManager fragmentManager;

	TrophiesLoadCallback( final TrophyHomeFragment fragment, final android.support.v4.app.FragmentActivity activity, final android.support.v4.app.FragmentManager fragmentManager )
	{
		super( activity );
		this.fragment = fragment;
		this.fragmentManager = fragmentManager;
	}

	@Override
	public final void failure( final LanravoError e )
	{
		ProgressModalDialog.dismiss( fragmentManager );
	}

	@Override
	public final void success( final Trophy[] trophies )
	{
		Trophy[] t = trophies;
		ProgressModalDialog.dismiss( fragmentManager );

		Trophy[] moved = fragment.moveAwardedTrophiesTop( t );
		// Setting trophyItems here enables the completed and upcoming buttons, which ignore clicks
		// while it is null.
		fragment.trophyItems = moved;

		fragment.filterTrophiesCollectionByClaimState( false );

		// The tutorial targets the fragment with request code 0 and is shown under the tag
		// tutorial.
		if ( !fragment.prefs.hasSeenTrophies() && fragment.hasAvailableTrophiesCollection() )
		{
			TrophyTutorialDialog tutorial = TrophyTutorialDialog.newInstance();
			tutorial.setTargetFragment( fragment, 0 );
			tutorial.show( fragmentManager, "tutorial" );
		}
	}
}
