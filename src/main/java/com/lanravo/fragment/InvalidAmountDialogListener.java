package com.lanravo.fragment;

import com.lanravo.fragment.dialog.GeneralAlertDialog.NoticeDialogListener;

/**
 * The dialog only informs; both buttons take no further action.
 */
final class InvalidAmountDialogListener implements NoticeDialogListener {
	InvalidAmountDialogListener(WithdrawClickListener parent) {
		
	}

	@Override
	public void onDialogPositiveClick(android.support.v4.a.n dialog) {
		
	}

	@Override
	public void onDialogNegativeClick(android.support.v4.a.n dialog) {
	}
}
