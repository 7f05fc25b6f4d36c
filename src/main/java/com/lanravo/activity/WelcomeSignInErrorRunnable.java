package com.lanravo.activity;

import android.app.AlertDialog;

import com.lanravo.R;

class WelcomeSignInErrorRunnable implements Runnable {
  final WelcomeActivity activity;

  WelcomeSignInErrorRunnable(WelcomeActivity activity) {
    this.activity = activity;
  }

  /**
   * Negative button goes to forgot password, positive returns to sign in.
   */
  @Override
  public void run() {
    // Alert user via an AlertDialog that sign-in failed, offering forgot password or
    // returning to sign in.
    new AlertDialog.Builder(activity)
        .setTitle(R.string.skz_sign_in_error_title)
        .setMessage(R.string.skz_sign_in_error_prompt)
        .setNegativeButton(
            R.string.skz_sign_in_error_forget, new SignInErrorForgotClickListener(this))
        .setPositiveButton(R.string.skz_sign_in_okay, new SignInErrorOkClickListener(this))
        .create()
        .show();
  }
}
