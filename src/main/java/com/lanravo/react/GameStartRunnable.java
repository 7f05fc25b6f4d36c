/*
 * Starts the game on the home activity when the current tournament is asynchronous. A missing
 * tournament is logged as an error, and a synchronous one is left alone.
 */
package com.lanravo.react;

import com.lanravo.activity.HomeActivity;
import com.lanravo.context.LanravoContext;
import com.lanravo.model.Tournament;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.GameUtils;

final class GameStartRunnable implements Runnable {

  @Override
  public void run() {
    Tournament tournament = LanravoContext.getCurrentTournament();
    if (tournament == null) {
      ContraUtils.log("ReactVersusManagerModule", "e", "mGameStartRunnable failed to executed: Tournament Not Found!");
    }
    else if (!tournament.isSynchronous()) {
      GameUtils.startGame(HomeActivity.getHomeActivity());
    }
  }
}
