package com.lanravo.fragment;

import android.app.Activity;

import com.lanravo.api.LanravoCallback;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.UserPersonalInfo;

import retrofit.LanravoError;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Receives loaded personal info, fills the fragment's fields from it and checks them with
 * isInfoValid.
 */
final class PersonalInfoLoadCallback extends LanravoCallback<UserPersonalInfo> {
	private WithdrawalPersonalInfoFragment fragment;
	private Activity activity;
	private FragmentManager fragmentManager;

	PersonalInfoLoadCallback(WithdrawalPersonalInfoFragment fragment, FragmentActivity _activity) {
		super(_activity);
		this.fragment = fragment;
		// Activity and manager are captured here, so the callback must be built while the fragment
		// is attached.
		activity = fragment.getActivity();
		fragmentManager = fragment.getFragmentManager();
	}
	@Override
	public void success(UserPersonalInfo info) {
		// The modal is dismissed before the guard, so it closes even when the fragment is already
		// gone.
		ProgressModalDialog.dismiss(fragmentManager);
		if (activity == null || !fragment.isAdded()) return;
		fragment.mUserPersonalInfo = info;
		fragment.setFragmentValues();
		fragment.isInfoValid(fragmentManager);
	}
	@Override
	public void failure(LanravoError error) {
		ProgressModalDialog.dismiss(fragmentManager);
	}

}
