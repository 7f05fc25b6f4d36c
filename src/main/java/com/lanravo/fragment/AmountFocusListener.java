/*
 * Restores the withdrawal amount field to the fragment's WITHDRAW_RESET value when the field loses
 * focus while empty, so the field is not left blank after editing.
 */
package com.lanravo.fragment;

import android.view.View;

final class AmountFocusListener implements View.OnFocusChangeListener {

	private WithdrawalCashOutFragment fragment;

	AmountFocusListener(WithdrawalCashOutFragment frag) {
		fragment = frag;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus) {
			if (fragment.mAmountInput.getText().toString().length() == 0) {
				fragment.mAmountInput.setText(fragment.WITHDRAW_RESET);
			}
		}
	}
}
