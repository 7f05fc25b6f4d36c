/*
 * Asks UserTransactionsFragment for the next page of transactions once its list shows the final
 * row. The fragment's isUpdate flag is set before the request, so later scroll events cannot start
 * a second one.
 */
package com.lanravo.fragment;

final class BalanceScrollListener implements android.widget.AbsListView.OnScrollListener
{
	private UserTransactionsFragment fragment;

	BalanceScrollListener( final UserTransactionsFragment fragment )
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onScroll( final android.widget.AbsListView absListView, final int i, final int i1, final int i2 )
	{
		if ( !fragment.isUpdate )
		{
			// The third count argument is the total item count, so this holds only when the last
			// row is on screen.
			if ( ( fragment.balanceListView.getLastVisiblePosition() ) == i2 - 1 )
			{
				fragment.isUpdate = true;
				// Last visible position minus visible count plus one is the first visible
				// position; for example, 19 - 5 + 1 = 15.
				fragment.lastVisibleItem = fragment.balanceListView.getLastVisiblePosition() - i1 + 1;
				fragment.getNextTransactions();
			}
		}
	}

	@Override
	public final void onScrollStateChanged( final android.widget.AbsListView absListView, final int i )
	{
	}
}
