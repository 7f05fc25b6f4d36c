package com.lanravo.fragment.dialog;

import android.view.View;

import com.lanravo.util.GameUtils;

/**
 * Action listener for the cancel button.
 */
final class SwitchAccountsCancelListener implements View.OnClickListener {
	
	private SwitchAccounts accounts;
	
	SwitchAccountsCancelListener(SwitchAccounts accounts) {
		this.accounts = accounts;
	}
	
	@Override
	public final void onClick(View v) {
		// When exitOnCancel is set, cancel leaves Lanravo entirely instead of only closing the
		// dialog.
		if (accounts.exitOnCancel) {
			GameUtils.exitLanravo(accounts.getActivity());
		} else {
			accounts.dismiss();
		}
	}
	
}
