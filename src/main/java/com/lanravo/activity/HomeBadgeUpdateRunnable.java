/*
 * Refreshes the menu drawer's badge count when run, reading the activity's drawer fragment at the
 * moment it runs.
 */
package com.lanravo.activity;

class HomeBadgeUpdateRunnable implements Runnable {
  private HomeActivity activity;

  HomeBadgeUpdateRunnable(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.mMenuDrawerFragment.updateBadgeCount();
  }
}
