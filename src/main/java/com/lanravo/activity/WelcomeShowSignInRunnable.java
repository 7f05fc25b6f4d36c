/*
 * Replaces the welcome activity's current fragment with a new SignInFragment.
 */
package com.lanravo.activity;

import com.lanravo.fragment.SignInFragment;

class WelcomeShowSignInRunnable implements Runnable {
  private WelcomeActivity activity;

  WelcomeShowSignInRunnable(WelcomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.setFragment(new SignInFragment());
  }
}
