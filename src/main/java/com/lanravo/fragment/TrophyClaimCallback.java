/*
 * Completes a trophy claim for TrophyHomeFragment: it hides the progress modal, refetches the user
 * profile and shows a TrophyClaimedDialog for the returned trophy. It then lowers the stored
 * unclaimed trophy count by one.
 */
package com.lanravo.fragment;

import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.fragment.dialog.TrophyClaimedDialog;
import com.lanravo.model.Trophy;

import retrofit.LanravoError;

final class TrophyClaimCallback extends com.lanravo.api.LanravoCallback
{
	private TrophyHomeFragment fragment;
	private android.support.v4.app.FragmentManager fragmentManager;

	TrophyClaimCallback( final TrophyHomeFragment fragment, final android.support.v4.app.FragmentActivity activity, final android.support.v4.app.FragmentManager fragmentManager )
	{
		super( activity );
		this.fragment = fragment;
		this.fragmentManager = fragmentManager;
	}

	@Override
	public final void failure( final LanravoError e )
	{
		// On failure only the modal is hidden; no dialog is shown and the count stays the same.
		ProgressModalDialog.dismiss( fragmentManager );
	}

	@Override
	public final void success( final Object t )
	{
		Trophy trophy = ( Trophy )t;

		ProgressModalDialog.dismiss( fragmentManager );
		fragment.getUserProfile();

		trophy.getState();

		final TrophyClaimedDialog claimed = TrophyClaimedDialog.newInstance( trophy );
		claimed.setTargetFragment( fragment, 0 );
		claimed.show( fragmentManager, "claimed" );

		// reduce unclaimed trophy count
		fragment.prefs.decrementUnclaimedTrophiesCount();
	}
}
