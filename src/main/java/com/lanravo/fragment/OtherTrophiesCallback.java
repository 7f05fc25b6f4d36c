/*
 * Handles another user's trophy list: both outcomes first dismiss the progress modal, and nothing
 * else happens unless an activity was passed in and the fragment is still added. On success the
 * fragment marks which trophies are earned and gets a new TrophyAdapter built from
 * mOtherUserTrophies and mIndexOfOtherTrophies; on failure a connection error dialog offers a
 * retry through OtherTrophiesRetryListener.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentActivity;

import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.dialog.GeneralAlertDialogType;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.Trophy;
import com.lanravo.trophies.TrophyAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class OtherTrophiesCallback implements Callback<Trophy[]> {
	
	final GeneralTrophiesFragment fragment;
	final FragmentActivity activity;
	private FragmentManager fragmentManager;
	
	/**
	 * Constructor.
	 */
	OtherTrophiesCallback(GeneralTrophiesFragment fragmentParam, FragmentActivity activityParam) {
		fragment = fragmentParam;
		activity = activityParam;
		// Read once at construction, so it is the fragment's manager as of when the request was
		// made.
		fragmentManager = fragment.getFragmentManager();
	}
	
	@Override
	public final void failure(RetrofitError retrofitError) {
		ProgressModalDialog.dismiss(fragmentManager);
		
		if (activity != null && fragment.isAdded()) {
			OtherTrophiesRetryListener ln = new OtherTrophiesRetryListener(this);
			GeneralAlertDialog dialog = GeneralAlertDialog.newInstance(
					retrofitError, GeneralAlertDialogType.HTTP_CONNECTION_ERROR);
			// setListener is static, so the listener is not tied to this one dialog instance.
			GeneralAlertDialog.setListener(ln);
			dialog.show(fragmentManager);
		}
		
	}
	
	@Override
	public final void success(Trophy[] trophies, Response response) {
		ProgressModalDialog.dismiss(fragmentManager);
		
		if (activity != null && fragment.isAdded()) {
			fragment.filterIndexOfEarned(trophies);
			fragment.setAdapter(new TrophyAdapter(fragment.getActivity(), fragment.mOtherUserTrophies, fragment.mIndexOfOtherTrophies));
		}
	}
}
