/*
 * Fee-warning dialog listener. The positive button continues the withdrawal through the owning
 * click listener's fragment, while the negative button takes no action.
 */
package com.lanravo.fragment;

import com.lanravo.fragment.dialog.GeneralAlertDialog.NoticeDialogListener;
import android.support.v4.app.DialogFragment;

final class WithdrawalFeeDialogListener implements NoticeDialogListener {
	private WithdrawClickListener parent;

	WithdrawalFeeDialogListener(WithdrawClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onDialogPositiveClick(DialogFragment dialog) {
		parent.fragment.continueWithdrawal();
	}

	@Override
	public void onDialogNegativeClick(DialogFragment dialog) {
	}
}
