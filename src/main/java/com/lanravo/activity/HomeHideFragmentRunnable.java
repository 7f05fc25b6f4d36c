/*
 * Hides a fragment on the home activity and, only when hideFragment reports success, removes it
 * from the activity's pushed-fragment list.
 */
package com.lanravo.activity;

import android.support.v4.app.Fragment;

class HomeHideFragmentRunnable implements Runnable {
  private HomeActivity activity;
  private Fragment fragment;

  HomeHideFragmentRunnable(HomeActivity activity, Fragment fragment) {
    this.activity = activity;
    this.fragment = fragment;
  }

  @Override
  public void run() {
    if (activity.hideFragment(fragment)) {
      if (activity.mPushedFragments.contains(fragment)) {
        activity.mPushedFragments.remove(fragment);
      }
    }
  }
}
