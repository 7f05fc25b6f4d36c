package com.lanravo.fragment;

import android.view.View;

final class PersonalInfoBackListener implements View.OnClickListener {
	private WithdrawalPersonalInfoFragment fragment;
	PersonalInfoBackListener(WithdrawalPersonalInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// Pop the whole back stack (1 = inclusive)
		fragment.getFragmentManager().popBackStack(null, 1);
	}
}
