/*
 * Handles the categories response for UserTransactionsFragment by storing the list, building the
 * spinner and then fetching the user. A failure is only logged, so the spinner is not built and
 * the user fetch never starts.
 */
package com.lanravo.fragment;

import android.view.View;

import com.lanravo.util.ContraUtils;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

final class CategoriesCallback implements retrofit.Callback
{
	final UserTransactionsFragment fragment;
	final UserTransactionsFragment parentFragment;
	final View view;

	CategoriesCallback( final UserTransactionsFragment fragment, final UserTransactionsFragment parentFragment, final View view )
	{
		super();
		this.fragment = fragment;
		this.parentFragment = parentFragment;
		this.view = view;
	}

	@Override
	public final void failure( final RetrofitError e )
	{
		ContraUtils.log( getClass().getSimpleName(), "d", "Error: " + e.toString() );
	}

	@Override
	public final void success( final Object o, final Response response )
	{
		ArrayList arrayList = ( ArrayList )o;
        fragment.categoriesArrayList = arrayList;
		fragment.setupSpinner();

		// The user request starts only after categories arrive, and UserFetchCallback reads view
		// and parentFragment from this object.
		fragment.userApi.getUser( new UserFetchCallback( this ) );
	}
}
