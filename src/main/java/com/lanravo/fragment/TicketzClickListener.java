/*
 * Pops two back stack entries from the fragment's manager and then calls
 * LanravoModule.pushTicketzOTA. Unlike StoreClickListener, it does not go through HomeActivity.
 */
package com.lanravo.fragment;

import android.view.View;

import com.lanravo.react.LanravoModule;

final class TicketzClickListener implements android.view.View.OnClickListener
{
	private UserTransactionsFragment fragment;

	TicketzClickListener( final UserTransactionsFragment fragment )
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick( final View view )
	{
		fragment.getFragmentManager().popBackStack();
		fragment.getFragmentManager().popBackStack();

		LanravoModule.pushTicketzOTA();
	}
}
