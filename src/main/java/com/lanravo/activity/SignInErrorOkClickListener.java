/*
 * Handles the okay button of the sign-in error dialog by putting a new SignInFragment on the
 * welcome activity held by the parent runnable.
 */
package com.lanravo.activity;

import android.content.DialogInterface;

import com.lanravo.fragment.SignInFragment;

class SignInErrorOkClickListener implements DialogInterface.OnClickListener {
  private WelcomeSignInErrorRunnable parent;

  SignInErrorOkClickListener(WelcomeSignInErrorRunnable parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(DialogInterface dialog, int id) {
    // A new fragment is made on each click rather than reusing an earlier one.
    SignInFragment fragment = new SignInFragment();
    parent.activity.setFragment(fragment);
  }
}
