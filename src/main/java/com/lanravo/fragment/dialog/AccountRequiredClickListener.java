/*
 * Handles a button on the account-required dialog by opening an email-capture fragment for the
 * account user type. It hands that fragment the dialog's own target fragment and fragment manager.
 */
package com.lanravo.fragment.dialog;

import android.content.DialogInterface;

import com.lanravo.fragment.CaptureEmailFragment;
import com.lanravo.fragment.CaptureEmailFragment.UserType;

final class AccountRequiredClickListener implements DialogInterface.OnClickListener {
	
	private AccountRequiredDialog mDialog;

	AccountRequiredClickListener(AccountRequiredDialog dialog) {
		mDialog = dialog;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		CaptureEmailFragment fragment = CaptureEmailFragment
				.newInstance(UserType.ACCOUNT);
		fragment.setTargetFragment(mDialog.getTargetFragment(), 0);
		fragment.show(mDialog.getFragmentManager(), "account");
	}

}
