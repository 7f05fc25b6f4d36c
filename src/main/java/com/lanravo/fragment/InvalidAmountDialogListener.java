/*
 * Listener for the invalid-amount alert. Both button callbacks have empty bodies, so neither
 * button triggers further action here.
 */
package com.lanravo.fragment;

import com.lanravo.fragment.dialog.GeneralAlertDialog.NoticeDialogListener;
import android.support.v4.app.DialogFragment;

final class InvalidAmountDialogListener implements NoticeDialogListener {
	InvalidAmountDialogListener(WithdrawClickListener parent) {
		
	}

	@Override
	public void onDialogPositiveClick(DialogFragment dialog) {
		
	}

	@Override
	public void onDialogNegativeClick(DialogFragment dialog) {
	}
}
