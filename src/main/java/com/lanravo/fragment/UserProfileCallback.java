/*
 * Stores a fetched UserProfile on TrophyHomeFragment and refreshes its header from it. A failure
 * does nothing, so the header keeps its earlier content.
 */
package com.lanravo.fragment;

import com.lanravo.model.UserProfile;

import retrofit.LanravoError;

final class UserProfileCallback extends com.lanravo.api.LanravoCallback
{
	private TrophyHomeFragment fragment;

	UserProfileCallback( final TrophyHomeFragment fragment, final android.support.v4.app.FragmentActivity activity )
	{
		super( activity );
		this.fragment = fragment;
	}

	@Override
	public final void failure( final LanravoError e )
	{
	}

	@Override
	public final void success( final Object u )
	{
		UserProfile p = ( UserProfile )u;

		fragment.userProfile = p;
		fragment.updateHeader();
	}
}
