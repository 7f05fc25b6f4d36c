/*
 * Restarts the home activity with CLEAR_TOP, flagging the new instance to show the reload dialog
 * and passing a reload count one higher than given.
 */
package com.lanravo.activity;

import android.content.Intent;

class HomeReloadRunnable implements Runnable {
  private HomeActivity activity;
  private int reloadCount;

  HomeReloadRunnable(HomeActivity activity, int reloadCount) {
    this.activity = activity;
    this.reloadCount = reloadCount;
  }

  @Override
  public void run() {
    activity.finish();
    // For example, a count of 3 arrives in the new intent's "reloadCount" extra as 4.
    activity.startActivity(new Intent(activity, HomeActivity.class)
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        .putExtra("showReloadDialog", true)
        .putExtra("reloadCount", reloadCount + 1));
  }
}
