/*
 * Catches uncaught exceptions on the home screen and reloads the activity while it is still
 * loading, handing the exception to the previous handler once the screen is mounted or reloads
 * reach 16.
 */
package com.lanravo.activity;

import com.lanravo.util.ContraUtils;

class HomeUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

  private HomeActivity activity;
  private Thread.UncaughtExceptionHandler previousHandler;

  HomeUncaughtExceptionHandler(
      HomeActivity activity,
      Thread.UncaughtExceptionHandler previousHandler) {
    this.activity = activity;
    this.previousHandler = previousHandler;
  }

  public void uncaughtException(Thread thread, Throwable exception) {
    ContraUtils.log("HOME_ACTIVITY", "d", "UncaughtExceptionHandler: Caught Exception");
    // A null exception is logged as the text "null".
    String excMessage = "null";
    if (exception != null) {
      excMessage = exception.toString();
    }

    ContraUtils.log("HOME_ACTIVITY", "e", "Reload SDK for exception: " + excMessage);
    // The count comes from the launching intent and is 0 when the extra is absent.
    int reloadCount = activity.getIntent().getIntExtra("reloadCount", 0);
    // For example, a count of 15 before mounting reloads again, while 16 or a mounted screen
    // chains to the previous handler and then rethrows the exception wrapped.
    if (activity.mIsHomeScreenMounted || reloadCount >= 16) {
      this.previousHandler.uncaughtException(thread, exception);
      throw new IllegalArgumentException(exception);
    } else {
      activity.handleReload(reloadCount);
    }
  }
}
