/*
 * When run, hands the React callback to the NetworkConnectivityManager singleton's ping-based
 * signal strength check.
 */
package com.lanravo.react;

import com.facebook.react.bridge.Callback;
import com.lanravo.sync.NetworkConnectivityManager;

final class SignalStrengthRunnable implements Runnable {

  private Callback callback;

  SignalStrengthRunnable(LanravoModule lanravoModule, Callback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    NetworkConnectivityManager.getInstance().checkSignalStrengthWithPing(callback);
  }
}
