/*
 * Leaves the transactions screen by popping two back stack entries from the fragment's manager. It
 * then asks HomeActivity to go to the Store destination with no extra arguments.
 */
package com.lanravo.fragment;

import android.view.View;

import com.lanravo.activity.HomeActivity;

final class StoreClickListener implements android.view.View.OnClickListener
{
	private UserTransactionsFragment fragment;

	StoreClickListener( final UserTransactionsFragment fragment )
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick( final View view )
	{
		fragment.getFragmentManager().popBackStack();
		fragment.getFragmentManager().popBackStack();
		HomeActivity.getHomeActivity().gotoDestination( "Store", null, null );
	}
}
