/*
 * Starts the spotlight view's animation; any exception is printed and swallowed rather than passed
 * to the thread that runs this.
 */
package com.lanravo.react;

final class StartSpotlightRunnable implements Runnable {

  private SpotlightMaskedView spotlightView;

  StartSpotlightRunnable(SpotlightMaskedView spotlightView) {
    this.spotlightView = spotlightView;
  }

  @Override
  public void run() {
    try {
      spotlightView.startAnimating();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
