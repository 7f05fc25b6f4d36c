/*
 * Refreshes the menu drawer's badge count on the home activity when run, reading the drawer
 * fragment from the activity at run time.
 */
package com.lanravo.activity;

class HomeBadgeRefreshRunnable implements Runnable {
  private HomeActivity activity;

  HomeBadgeRefreshRunnable(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.mMenuDrawerFragment.updateBadgeCount();
  }
}
