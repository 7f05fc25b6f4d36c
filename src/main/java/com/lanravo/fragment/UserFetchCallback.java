/*
 * The second step after CategoriesCallback: stores the fetched user on the parent fragment, then
 * builds the footer from the skz_home_footer view in the layout kept by CategoriesCallback. A
 * failure is ignored, so the footer is not set up.
 */
package com.lanravo.fragment;

import com.lanravo.R;
import com.lanravo.model.User;

import retrofit.RetrofitError;
import retrofit.client.Response;

final class UserFetchCallback implements retrofit.Callback
{
	private CategoriesCallback parent;

	UserFetchCallback( final CategoriesCallback parent )
	{
		super();
		this.parent = parent;
	}

	@Override
	public final void failure( final RetrofitError e )
	{
	}

	@Override
	public final void success( final Object o, final Response response )
	{
		User u = ( User )o;
		parent.parentFragment.user = u;
		parent.fragment.setupFooter( parent.fragment.byId( parent.view, R.id.skz_home_footer ) );
	}
}
