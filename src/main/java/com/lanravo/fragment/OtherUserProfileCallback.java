/*
 * Loads another user's profile into the trophies fragment: on success it stores the profile and
 * refreshes the header, provided the activity captured at construction is non-null and the
 * fragment is still added; on failure it only logs.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;

import com.lanravo.model.UserProfile;
import com.lanravo.util.ContraUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class OtherUserProfileCallback implements Callback<UserProfile> {
	
	private GeneralTrophiesFragment fragment;
	private FragmentActivity activity;
	
	/**
	 * Constructor.
	 */
	OtherUserProfileCallback(GeneralTrophiesFragment fragmentParam) {
		fragment = fragmentParam;
		// Captured when the callback is built; if the fragment had no activity then, success does
		// nothing.
		activity = fragment.getActivity();
	}
	
	@Override
	public final void failure(RetrofitError retrofitError) {
		ContraUtils.log(getClass().getSimpleName(), "d", "Error in getting profile for trophy-home of other user.");
	}
	
	@Override
	public final void success(UserProfile userProfile, Response response) {
		if (activity != null && fragment.isAdded()) {
			fragment.mUserProfile = userProfile;
			fragment.updateHeader();
		}
	}
}
