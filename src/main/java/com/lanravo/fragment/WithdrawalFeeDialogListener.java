package com.lanravo.fragment;

import com.lanravo.fragment.dialog.GeneralAlertDialog.NoticeDialogListener;

final class WithdrawalFeeDialogListener implements NoticeDialogListener {
	private WithdrawClickListener parent;

	WithdrawalFeeDialogListener(WithdrawClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onDialogPositiveClick(android.support.v4.a.n dialog) {
		// The user accepted the fee, so the withdrawal proceeds.
		parent.fragment.continueWithdrawal();
	}

	@Override
	public void onDialogNegativeClick(android.support.v4.a.n dialog) {
	}
}
