/*
 * Reports through the React callback whether LocationUtils says the location manager is enabled. A
 * RuntimeException from the invocation, which the log message blames on the callback having been
 * invoked already, is logged at info level and ignored.
 */
package com.lanravo.react;

import com.facebook.react.bridge.Callback;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.LocationUtils;

final class LocationEnabledRunnable implements Runnable {

  private Callback callback;
  private LocationUtils utils;

  LocationEnabledRunnable(LanravoModule lanravoModule, Callback callback, LocationUtils locationUtils) {
    this.callback = callback;
    this.utils = locationUtils;
  }

  @Override
  public void run() {
    if (callback != null) {
      try {
        callback.invoke(utils.isLocationManagerEnabled());
      }
      catch (RuntimeException e) {
        ContraUtils.log(getClass().getSimpleName(), "i", "Ignoring exception due to double callback invocation");
      }
    }
  }
}
