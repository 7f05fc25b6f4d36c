/*
 * Back button handler for cash-out that dismisses the keyboard from the amount field, then
 * performs the activity's normal back press.
 */
package com.lanravo.fragment;

import android.view.View;

import com.lanravo.util.ViewUtils;

final class HideKeyboardBackListener implements View.OnClickListener {

	private WithdrawalCashOutFragment fragment;

	HideKeyboardBackListener(WithdrawalCashOutFragment frag) {
		fragment = frag;
	}

	@Override
	public void onClick(View v) {
		ViewUtils.hideKeyboard(fragment.mAmountInput);
		fragment.getActivity().onBackPressed();
	}
}
