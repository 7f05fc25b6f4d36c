/*
 * Launches the home screen after sign-in, skipping the first-run flow, with fixed flags true,
 * false, true.
 */
package com.lanravo.activity;

import com.lanravo.util.LoginUtil;

class WelcomeLaunchHomeRunnable implements Runnable {
  private WelcomeActivity activity;

  WelcomeLaunchHomeRunnable(WelcomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    LoginUtil.launchHomeAfterSignInNoFtue(activity, true, false, true);
  }
}
