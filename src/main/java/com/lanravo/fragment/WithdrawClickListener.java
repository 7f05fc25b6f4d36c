/*
 * Validates the entered withdrawal amount on click and either rejects it, warns about a fee, or
 * continues the withdrawal.
 */
package com.lanravo.fragment;

import android.view.View;

import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.util.ViewUtils;

final class WithdrawClickListener implements View.OnClickListener {
	final WithdrawalCashOutFragment fragment;

	WithdrawClickListener(WithdrawalCashOutFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		ViewUtils.hideKeyboard(fragment.mAmountInput);
		// Amounts of 1.50 or less are rejected. Amounts above that but under 10 get the fee
		// dialog, whose positive button continues. Amounts of 10 or more continue at once.
		if (fragment.getWithdrawalAmount() <= 1.50){
			GeneralAlertDialog dialog = GeneralAlertDialog.newInstance("Invalid Amount", "You cannot withdraw that amount", "Okay");
			// The cancel button and listener are set statically, between newInstance and show.
			GeneralAlertDialog.setShowCancelButton(false);
			GeneralAlertDialog.setListener(new InvalidAmountDialogListener(this));
			dialog.show(fragment.getFragmentManager());
		} else if (fragment.getWithdrawalAmount() < 10) {
			GeneralAlertDialog dialog = GeneralAlertDialog.newInstance("Withdrawal Fee", "A $1.50 processing fee will be charged for withdrawals below $10.00", "Okay");
			GeneralAlertDialog.setShowCancelButton(true);
			GeneralAlertDialog.setListener(new WithdrawalFeeDialogListener(this));
			dialog.show(fragment.getFragmentManager());
		} else {
			fragment.continueWithdrawal();
		}
	}
}
