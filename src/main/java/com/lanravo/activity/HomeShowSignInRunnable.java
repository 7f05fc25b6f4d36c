/*
 * Shows the sign-in fragment through the home activity's support fragment manager.
 */
package com.lanravo.activity;

import com.lanravo.fragment.SignInFragment;

class HomeShowSignInRunnable implements Runnable {
  private HomeActivity activity;

  HomeShowSignInRunnable(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    SignInFragment.show(activity.getSupportFragmentManager());
  }
}
