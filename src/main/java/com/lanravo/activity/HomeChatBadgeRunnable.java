/*
 * Refreshes the menu drawer's chat badge count when run, through the home activity's drawer
 * fragment.
 */
package com.lanravo.activity;

class HomeChatBadgeRunnable implements Runnable {
  private HomeActivity activity;

  HomeChatBadgeRunnable(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.mMenuDrawerFragment.updateChatBadgeCount();
  }
}
