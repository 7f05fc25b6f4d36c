/*
 * Invokes the stored React callback with no arguments when run, and does nothing if the callback
 * is null.
 */
package com.lanravo.react;

import com.facebook.react.bridge.Callback;

final class InvokeCallbackRunnable implements Runnable {

  private Callback callback;

  InvokeCallbackRunnable(ReactVersusManagerModule reactVersusManagerModule, Callback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    if (callback != null) {
      callback.invoke();
    }
  }
}
