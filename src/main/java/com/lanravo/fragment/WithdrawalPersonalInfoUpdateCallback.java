/*
 * Applies personal info returned by an update request. It writes each value into the fragment's
 * name, phone and address fields, then runs confirmPersonalInfo and closes the progress modal. On
 * failure the modal is closed and the error is logged.
 */
package com.lanravo.fragment;

import android.app.Activity;

import com.lanravo.api.LanravoCallback;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.UserPersonalInfo;
import com.lanravo.util.ContraUtils;

import retrofit.LanravoError;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

final class WithdrawalPersonalInfoUpdateCallback extends LanravoCallback<UserPersonalInfo> {
	private WithdrawalPersonalInfoFragment fragment;
	private FragmentManager fragmentManager;
	private Activity activity;

	WithdrawalPersonalInfoUpdateCallback(WithdrawalPersonalInfoFragment fragment, FragmentActivity _activity) {
		super(_activity);
		this.fragment = fragment;
		// Manager and activity are read at construction, so the callback must be created while the
		// fragment is attached.
		this.fragmentManager = fragment.getFragmentManager();
		activity = fragment.getActivity();
	}
	@Override
	public void success(UserPersonalInfo info) {
		// A detached fragment only gets the modal dismissed, since its views cannot be filled.
		if (activity == null || !fragment.isAdded()) {
			ProgressModalDialog.dismiss(fragmentManager);
			return;
		}
		fragment.mUserPersonalInfo = info;
		fragment.mFirstName.setText(fragment.mUserPersonalInfo.getFirstName());
		fragment.mLastName.setText(fragment.mUserPersonalInfo.getLastName());
		fragment.mPhone.setText(fragment.mUserPersonalInfo.getPhoneNumber());
		// getShippingAddress() must be non-null for these five lines.
		fragment.mStreet.setText(fragment.mUserPersonalInfo.getShippingAddress().getAddressLineOne());
		fragment.mUnitNumber.setText(fragment.mUserPersonalInfo.getShippingAddress().getAddressLineTwo());
		fragment.mCity.setText(fragment.mUserPersonalInfo.getShippingAddress().getCity());
		fragment.mState.setText(fragment.mUserPersonalInfo.getShippingAddress().getState());
		fragment.mZipCode.setText(fragment.mUserPersonalInfo.getShippingAddress().getZip());
		// Confirmation runs on the freshly written fields before the modal closes.
		fragment.confirmPersonalInfo(fragmentManager);
		ProgressModalDialog.dismiss(fragmentManager);

	}
	@Override
	public void failure(LanravoError error) {
		ProgressModalDialog.dismiss(fragmentManager);
		ContraUtils.log(getClass().getSimpleName(), "e", error, "Failed to update personal info!");
	}
}
