/*
 * Polls the home activity once a second, calling its caught-exception handling on each pass until
 * the home screen reports itself mounted.
 */
package com.lanravo.activity;

import android.os.Looper;

class HomeCaughtExceptionLoopRunnable implements Runnable {
  private HomeActivity activity;

  HomeCaughtExceptionLoopRunnable(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Gives this worker thread a Looper so code it calls can create Handlers; calling prepare
    // twice on one thread throws.
    Looper.prepare();
    while (!activity.mIsHomeScreenMounted) {
      try {
        activity.handleCaughtException();
        Thread.sleep(1000L);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }
}
