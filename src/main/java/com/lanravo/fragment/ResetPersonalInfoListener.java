/*
 * Dialog listener that refills the personal-info fields from the fragment's stored data, whichever
 * button index it receives.
 */
package com.lanravo.fragment;

import android.content.DialogInterface;

final class ResetPersonalInfoListener implements DialogInterface.OnClickListener {
	private WithdrawalPersonalInfoFragment fragment;
	ResetPersonalInfoListener(WithdrawalPersonalInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		fragment.setFragmentValues();
	}
}
