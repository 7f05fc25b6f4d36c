package com.lanravo.fragment;

import android.view.View;

import com.lanravo.util.ViewUtils;

final class CompleteBackClickListener implements View.OnClickListener {

	private WithdrawalCompleteFragment fragment;

	CompleteBackClickListener(WithdrawalCompleteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		ViewUtils.hideKeyboard(fragment.amountInput);
		// Pop the whole back stack (1 = inclusive)
		fragment.getFragmentManager().popBackStack(null, 1);
	}
}
