/*
 * Runs when the switch-accounts login fails. It logs the error, closes the progress modal opened
 * when login started, shows a short toast and then shows a general error alert.
 */
package com.lanravo.fragment.dialog;

import com.lanravo.R;
import com.lanravo.util.ContraUtils;

/** 
* Error handler for showing message during login
*/
final class LoginFailureRunnable implements Runnable {
	
	private SwitchAccountsLoginListener parent;

	LoginFailureRunnable(SwitchAccountsLoginListener parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		ContraUtils.log(getClass().getSimpleName(), "e", "Error getting Game Settings");
		ProgressModalDialog.dismiss(parent.accounts.getFragmentManager());
		parent.accounts.placeholderToast("Failed to retrieve user data!");
		
		// Shown through the login listener's own fragment manager, not the dialog's.
		GeneralAlertDialog.newInstance(R.string.skz_friendly_error_msg, false, true)
		.show(parent.fragmentManager);
	}
	
}
