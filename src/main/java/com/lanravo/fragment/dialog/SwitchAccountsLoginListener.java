/*
 * Starts a login from the switch-accounts dialog's username and password fields and shows a
 * progress modal. It passes a success task and a failure task, both of which reach the dialog and
 * the fragment manager through this listener.
 */
package com.lanravo.fragment.dialog;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.lanravo.util.LoginUtil;

/**
 * Action handler for the Lanravo login button.
 */
final class SwitchAccountsLoginListener implements View.OnClickListener {
	
	final SwitchAccounts accounts;
	final FragmentManager fragmentManager;

	SwitchAccountsLoginListener(SwitchAccounts accounts, FragmentManager fragmentManager) {
		this.accounts = accounts;
		this.fragmentManager = fragmentManager;
	}
	
	@Override
	public final void onClick(View v) {
		String email = accounts.username.getText().toString();
		String pass = accounts.password.getText().toString();
		final FragmentActivity activity = accounts.getActivity();
		ProgressModalDialog.show(accounts.getFragmentManager());
		
		LoginUtil loginUtil = LoginUtil.getInstance(accounts.getActivity());
		// The password also goes to the success task so that it can be stored with the added
		// account.
		loginUtil.login(
				email,
				pass,
				new LoginSuccessRunnable(this, loginUtil, activity, pass),
				new LoginFailureRunnable(this),
				true);
	}
	
}
