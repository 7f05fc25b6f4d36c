/*
 * Forwards the position of each spinner selection to UserTransactionsFragment's
 * checkSpinnerSelectedItem; the view and row id are not used.
 */
package com.lanravo.fragment;

import android.view.View;

final class SpinnerSelectionListener implements android.widget.AdapterView.OnItemSelectedListener
{
	private UserTransactionsFragment fragment;

	SpinnerSelectionListener( final UserTransactionsFragment fragment )
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onItemSelected( final android.widget.AdapterView<?> adapterView, final View view, final int position, final long id )
	{
		fragment.checkSpinnerSelectedItem( position );
	}

	/**
	 * When the selection is cleared, the fragment is not told.
	 */
	@Override
	public final void onNothingSelected( final android.widget.AdapterView<?> adapterView )
	{
	}
}
