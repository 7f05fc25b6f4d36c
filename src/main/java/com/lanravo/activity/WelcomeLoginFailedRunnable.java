/*
 * Logs a failed login and returns the welcome activity to a new WelcomeFragment built with false.
 */
package com.lanravo.activity;

import com.lanravo.fragment.WelcomeFragment;
import com.lanravo.util.ContraUtils;

class WelcomeLoginFailedRunnable implements Runnable {
  private WelcomeActivity activity;

  WelcomeLoginFailedRunnable(WelcomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    ContraUtils.log(this.getClass().getSimpleName(), "e", "Welcome failed to login user");
    activity.setFragment(WelcomeFragment.newInstance(false));
  }
}
