/*
 * Back handler for the withdrawal-complete screen. It hides the soft keyboard tied to amountInput,
 * then pops every entry off the fragment manager's back stack.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.lanravo.util.ViewUtils;

final class CompleteBackClickListener implements View.OnClickListener {

	private WithdrawalCompleteFragment fragment;

	CompleteBackClickListener(WithdrawalCompleteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// The keyboard is hidden first, while amountInput is still in the view hierarchy.
		ViewUtils.hideKeyboard(fragment.amountInput);
		// Pop the whole back stack
		fragment.getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}
}
