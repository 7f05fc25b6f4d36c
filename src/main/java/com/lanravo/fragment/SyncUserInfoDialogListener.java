/*
 * Dialog listener that starts the personal-info fragment's syncUserInfo step on any button click
 * it receives.
 */
package com.lanravo.fragment;

import android.content.DialogInterface;

final class SyncUserInfoDialogListener implements DialogInterface.OnClickListener {
	private WithdrawalPersonalInfoFragment fragment;
	SyncUserInfoDialogListener(WithdrawalPersonalInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		fragment.syncUserInfo();
	}
}
