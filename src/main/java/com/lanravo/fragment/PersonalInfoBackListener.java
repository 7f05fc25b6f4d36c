/*
 * Back handler for personal info that leaves the whole withdrawal flow, not just one screen, by
 * popping every back-stack entry.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentManager;
import android.view.View;

final class PersonalInfoBackListener implements View.OnClickListener {
	private WithdrawalPersonalInfoFragment fragment;
	PersonalInfoBackListener(WithdrawalPersonalInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// Pop the whole back stack
		fragment.getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}
}
