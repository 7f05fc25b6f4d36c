/*
 * Opens the home screen after sign-in, using the activity held by the login-success task that
 * posts this with a delay.
 */
package com.lanravo.fragment.dialog;

import com.lanravo.util.LoginUtil;

final class LaunchHomeRunnable implements Runnable {
	
	private LoginSuccessRunnable parent;

	LaunchHomeRunnable(LoginSuccessRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public final void run() {
		LoginUtil.launchHomeAfterSignInNoFtue(parent.activity, true, true, false);
	}
	
}
