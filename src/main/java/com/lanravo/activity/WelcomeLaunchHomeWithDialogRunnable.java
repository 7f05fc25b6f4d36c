/*
 * Shows a progress dialog, then makes the same home launch call as WelcomeLaunchHomeRunnable with
 * the same flags.
 */
package com.lanravo.activity;

import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.util.LoginUtil;

class WelcomeLaunchHomeWithDialogRunnable implements Runnable {
  private WelcomeActivity activity;

  WelcomeLaunchHomeWithDialogRunnable(WelcomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    ProgressModalDialog.show(activity.getSupportFragmentManager());
    LoginUtil.launchHomeAfterSignInNoFtue(activity, true, false, true);
  }
}
