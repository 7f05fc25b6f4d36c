/*
 * Calls GameUtils.exitLanravoWithDelay on the current home activity with a zero delay.
 */
package com.lanravo.react;

import com.lanravo.activity.HomeActivity;
import com.lanravo.util.GameUtils;

final class ExitLanravoRunnable implements Runnable {

  ExitLanravoRunnable(LanravoModule lanravoModule) {

  }

  @Override
  public void run() {
    GameUtils.exitLanravoWithDelay(HomeActivity.getHomeActivity(), 0);
  }
}
