/*
 * Confirm button handler that hands the personal-info fragment's own FragmentManager to its
 * confirmPersonalInfo step.
 */
package com.lanravo.fragment;

import android.view.View;

final class ConfirmPersonalInfoClickListener implements View.OnClickListener {
	private WithdrawalPersonalInfoFragment fragment;
	ConfirmPersonalInfoClickListener(WithdrawalPersonalInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.confirmPersonalInfo(fragment.getFragmentManager());
	}
}
