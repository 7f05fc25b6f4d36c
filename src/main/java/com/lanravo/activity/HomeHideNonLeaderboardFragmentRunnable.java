package com.lanravo.activity;

import android.support.v4.app.Fragment;

import com.lanravo.fragment.LeaderboardFragment;

/**
 * Hides a fragment on the home activity unless it is a leaderboard, and then drops it from the
 * pushed-fragment list.
 */
class HomeHideNonLeaderboardFragmentRunnable implements Runnable {
  private HomeActivity activity;
  private Fragment fragment;

  HomeHideNonLeaderboardFragmentRunnable(HomeActivity activity, Fragment fragment) {
    this.activity = activity;
    this.fragment = fragment;
  }

  @Override
  public void run() {
    // Leaderboard fragments stay visible and stay in the pushed list.
    if (fragment instanceof LeaderboardFragment) {
      return;
    }

    // The list only changes when hideFragment reports success, so a fragment that failed to hide
    // stays tracked.
    if (activity.hideFragment(fragment)) {
      if (activity.mPushedFragments.contains(fragment)) {
        activity.mPushedFragments.remove(fragment);
      }
    }
  }
}
