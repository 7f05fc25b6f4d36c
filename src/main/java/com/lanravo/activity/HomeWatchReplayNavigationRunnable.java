/*
 * Dismisses the progress dialog and opens the replay screen for a match, passing both players when
 * both maps are present.
 */
package com.lanravo.activity;

import com.lanravo.fragment.WatchReplayFragment;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.Player;

import java.util.ArrayList;

class HomeWatchReplayNavigationRunnable implements Runnable {

  private HomeWatchReplayRunnable parent;

  HomeWatchReplayNavigationRunnable(HomeWatchReplayRunnable parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    ProgressModalDialog.dismiss(parent.activity.getSupportFragmentManager());
    // With only one map present the match-only screen is used, so a single player is never passed.
    if (parent.player1Map != null && parent.player2Map != null) {
      final ArrayList<Player> players = new ArrayList<>();
      // Players are added in order, player one first, then player two.
      players.add(Player.createFromReadableMap(parent.player1Map));
      players.add(Player.createFromReadableMap(parent.player2Map));
      parent.activity.navigateTo(WatchReplayFragment.newInstance(players, parent.match));
    } else {
      parent.activity.navigateTo(WatchReplayFragment.newInstance(parent.match));
    }
  }
}
