/*
 * Handles the forgot-password button of the sign-in error dialog by starting the forgot-password
 * flow on the welcome activity held by the parent runnable.
 */
package com.lanravo.activity;

import android.content.DialogInterface;

class SignInErrorForgotClickListener implements DialogInterface.OnClickListener {
  private WelcomeSignInErrorRunnable parent;

  SignInErrorForgotClickListener(WelcomeSignInErrorRunnable parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(DialogInterface dialog, int id) {
    parent.activity.launchForgotPassword();
  }
}
