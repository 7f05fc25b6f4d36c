/*
 * Starts the existing-account sign-in: it marks the fragment as signing in, cancels and clears any
 * pending video timer, and starts WelcomeActivity for a result with the sign-in flag set.
 */
package com.lanravo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanravo.activity.WelcomeActivity;

final class SignInExistingClickListener implements View.OnClickListener {

	private FTUEFragment fragment;
	private Activity activity;

	SignInExistingClickListener(FTUEFragment fragmentParam, Activity activityParam) {
		fragment = fragmentParam;
		activity = activityParam;
	}

	@Override
	public final void onClick(View view) {
		fragment.didSignIn = true;
		if (fragment.mVideoTimer != null) {
			fragment.mVideoTimer.cancel();
			fragment.mVideoTimer = null;
		}
		Intent intent = new Intent(activity, WelcomeActivity.class);
		intent.putExtra("lanravo.sign_in_existing", true);
		// Request code 2455 is the same one VideoTimeoutTask uses, so both launches come back
		// under one result code.
		activity.startActivityForResult(intent, 2455);
	}

}
