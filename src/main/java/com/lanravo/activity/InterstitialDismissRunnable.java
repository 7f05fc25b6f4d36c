package com.lanravo.activity;

/**
 * Finishes the host activity held by the listener unless it is the current home activity,
 * then clears the reference.
 */
class InterstitialDismissRunnable implements Runnable {
  private HomeMoPubInterstitialListener listener;

  InterstitialDismissRunnable(HomeMoPubInterstitialListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    // Skips the current home activity so the visible screen is never closed; the null check covers
    // a failed load clearing the reference.
    if (HomeActivity.sHomeActivity != listener.hostActivity && listener.hostActivity != null) {
      listener.hostActivity.finish();
    }
    // Cleared every time so a second run does nothing.
    listener.hostActivity = null;
  }
}
