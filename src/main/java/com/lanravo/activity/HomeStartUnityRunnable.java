/*
 * Leaves the home screen for the Unity activity: starts it, finishes the home activity and fades
 * between them.
 */
package com.lanravo.activity;

import com.lanravo.R;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.GameUtils;

class HomeStartUnityRunnable implements Runnable {
  private HomeActivity activity;

  /**
   * Only the second argument is kept; the first is ignored.
   */
  HomeStartUnityRunnable(HomeActivity context, HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    ContraUtils.log(this.getClass().getSimpleName(), "d", "Exit lanravo runnable, start Unity");
    GameUtils.startUnityActivity(activity);
    activity.finish();
    // Called after finish so the fade applies to this exit.
    activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
  }
}
