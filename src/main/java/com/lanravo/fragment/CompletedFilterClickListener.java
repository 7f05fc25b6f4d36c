/*
 * Switches TrophyHomeFragment to completed trophies: it selects the completed button, clears the
 * upcoming one and filters with claim state true. Clicks are ignored until trophyItems is loaded.
 */
package com.lanravo.fragment;

import android.view.View;

final class CompletedFilterClickListener implements android.view.View.OnClickListener
{
	private TrophyHomeFragment fragment;

	CompletedFilterClickListener( final TrophyHomeFragment fragment )
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick( final View view )
	{
		if ( fragment.trophyItems != null )
		{
			fragment.completedBtn.setSelected( true );
			fragment.upcomingBtn.setSelected( false );

			fragment.filterTrophiesCollectionByClaimState( true );
		}
	}
}
