/*
 * Applies the initial UI visibility through the activity's controller, passing the device model
 * string.
 */
package com.lanravo.activity;

import android.os.Build;

class HomeUiVisibilityRunnable implements Runnable {
  private HomeActivity activity;

  HomeUiVisibilityRunnable(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.mController.setInitialUiVisibility(Build.MODEL);
  }
}
