/*
 * Handles the withdrawal submission result. Success shows a success alert, updates the user
 * through LanravoModule, clears HomeActivity's fragments and fetches the user again. The progress
 * modal stays open for WithdrawalUserFetchCallback to close.
 */
package com.lanravo.fragment;

import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.api.ApiClient;
import com.lanravo.api.LanravoCallback;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.Transaction;
import com.lanravo.react.LanravoModule;

import retrofit.LanravoError;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

final class WithdrawalSubmitCallback extends LanravoCallback<Transaction[]> {
	final FragmentActivity activity;
	final FragmentManager fragmentManager;
	final WithdrawalCompleteFragment fragment;

	/**
	 * _activity goes to the base class, while activity is the one used for the cast and API calls.
	 */
	WithdrawalSubmitCallback(WithdrawalCompleteFragment fragment, FragmentActivity _activity, FragmentActivity activity, FragmentManager fragmentManager) {
		super(_activity);
		this.fragment = fragment;
		this.activity = activity;
		this.fragmentManager = fragmentManager;
	}
	@Override
	public void success(Transaction[] t) {
		if (activity == null || !fragment.isAdded()) {
			ProgressModalDialog.dismiss(fragmentManager);
			return;
		}
		// The user fetch below reads this callback's fields through its parent reference.
		GeneralAlertDialog.newInstance(R.string.skz_user_balance_withdrawal_successful, false, true, false).show(fragmentManager);
		LanravoModule.updateUser();
		((HomeActivity)activity).clearFragments();
		ApiClient.getInstance(activity).user().getUser(new WithdrawalUserFetchCallback(this));
	}
	@Override
	public void failure(LanravoError error) {
		ProgressModalDialog.dismiss(fragmentManager);
		GeneralAlertDialog.newInstance(R.string.skz_withdraw_failed, false, true).show(fragmentManager);
		// Re-enabling the confirm button lets the user try again after a failure.
		fragment.confirmButton.setEnabled(true);
	}

}
