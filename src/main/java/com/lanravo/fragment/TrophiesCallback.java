/*
 * Handles the trophy fetch for the trophies fragment, acting only if the activity captured at
 * construction is non-null and the fragment is still added. On success it stores the earned
 * trophies in mOtherUserTrophies and calls updateMyTrophies without dismissing the progress modal,
 * which is dismissed here only when the result is dropped. On failure the modal is dismissed and a
 * connection error dialog offers a retry through TrophiesRetryListener.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentActivity;

import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.dialog.GeneralAlertDialogType;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.Trophy;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class TrophiesCallback implements Callback<Trophy[]> {
	
	final GeneralTrophiesFragment fragment;
	private FragmentActivity activity;
	private FragmentManager fragmentManager;
	
	/**
	 * Constructor.
	 */
	TrophiesCallback(GeneralTrophiesFragment fragmentParam) {
		fragment = fragmentParam;
		activity = fragment.getActivity();
		fragmentManager = fragment.getFragmentManager();
	}
	
	@Override
	public final void failure(RetrofitError retrofitError) {
		ProgressModalDialog.dismiss(fragmentManager);
		if (activity != null && fragment.isAdded()) {
			TrophiesRetryListener ln = new TrophiesRetryListener(this);
			GeneralAlertDialog dialog = GeneralAlertDialog.newInstance(
					retrofitError, GeneralAlertDialogType.HTTP_CONNECTION_ERROR);
			GeneralAlertDialog.setListener(ln);
			dialog.show(fragmentManager);
		}
	}
	
	@Override
	public final void success(Trophy[] trophies, Response response) {
		if (activity != null && fragment.isAdded()) {
			fragment.mOtherUserTrophies = fragment.filterEarnedTrophies(trophies);
			fragment.updateMyTrophies(activity);
		} else {
			ProgressModalDialog.dismiss(fragmentManager);
		}
	}
}
