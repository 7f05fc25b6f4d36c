/*
 * Switches TrophyHomeFragment to upcoming trophies: it selects the upcoming button, clears
 * completed and filters with claim state false. Clicks are ignored until trophyItems is loaded.
 */
package com.lanravo.fragment;

import android.view.View;

final class UpcomingFilterClickListener implements android.view.View.OnClickListener
{
	private TrophyHomeFragment fragment;

	UpcomingFilterClickListener( final TrophyHomeFragment fragment )
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick( final View view )
	{
		if ( fragment.trophyItems != null )
		{
			fragment.completedBtn.setSelected( false );
			fragment.upcomingBtn.setSelected( true );

			fragment.filterTrophiesCollectionByClaimState( false );
		}
	}
}
