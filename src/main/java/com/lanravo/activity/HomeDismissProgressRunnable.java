/*
 * Closes the progress modal dialog through the home activity's fragment manager when posted, so it
 * can run later than the work that opened it.
 */
package com.lanravo.activity;

import com.lanravo.fragment.dialog.ProgressModalDialog;

class HomeDismissProgressRunnable implements Runnable {

  private HomeActivity activity;

  HomeDismissProgressRunnable(HomeActivity activity) {

    this.activity = activity;
  }

  @Override
  public void run() {
    ProgressModalDialog.dismiss(activity.getHomeFragmentManager());
  }
}
