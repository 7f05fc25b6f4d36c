/*
 * Confirm handler for the withdrawal-complete screen.
 */
package com.lanravo.fragment;

import android.view.View;

import com.lanravo.fragment.dialog.WithdrawConfirmationDialog;

final class WithdrawConfirmClickListener implements View.OnClickListener {
	private WithdrawalCompleteFragment fragment;

	WithdrawConfirmClickListener(WithdrawalCompleteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// A bonus balance whose string form is anything but "0.0" (for example "2.5") gets the
		// confirmation dialog. Otherwise the submitted flag blocks a repeat submitWithdrawal.
		if (!String.valueOf(fragment.user.getBonusBalance()).equals("0.0")) {
			fragment.showDialog(WithdrawConfirmationDialog.newInstance(fragment.amount));        
		} else if (!fragment.submitted) {
			fragment.submitWithdrawal();
		}
	}
}
