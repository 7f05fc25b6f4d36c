/*
 * Holds the match and optional player maps, then hands navigation to the UI thread, where
 * HomeWatchReplayNavigationRunnable reads these package-visible final fields.
 */
package com.lanravo.activity;

import com.facebook.react.bridge.ReadableMap;
import com.lanravo.model.Match;

class HomeWatchReplayRunnable implements Runnable {

  final HomeActivity activity;
  final ReadableMap player1Map;
  final ReadableMap player2Map;
  final Match match;

  HomeWatchReplayRunnable(
      HomeActivity activity, ReadableMap player1Map, ReadableMap player2Map, Match match) {
    this.activity = activity;
    this.player1Map = player1Map;
    this.player2Map = player2Map;
    this.match = match;
  }

  @Override
  public void run() {
    activity.runOnUiThread(new HomeWatchReplayNavigationRunnable(this));
  }
}
