/*
 * On a successful user fetch, saves the user to the user preferences, stores it on the help
 * fragment and refreshes the support message state; failures do nothing, leaving the fragment's
 * current user as it was.
 */
package com.lanravo.fragment;

import com.lanravo.model.User;
import com.lanravo.util.LanravoUserPreferences;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class HelpUserCallback implements Callback<User> {

	private HelpFragment fragment;

	HelpUserCallback(HelpFragment fragmentParam) {
		fragment = fragmentParam;
	}

	@Override
	public final void failure(RetrofitError retrofitError) {
	}

	@Override
	public final void success(User user, Response response) {
		LanravoUserPreferences.instance(fragment.getActivity()).updateUser(
				user);
		fragment.mUser = user;
		// Runs after mUser is assigned, so the refresh sees the newly fetched user.
		fragment.updateSupportMessageState();
	}

}
