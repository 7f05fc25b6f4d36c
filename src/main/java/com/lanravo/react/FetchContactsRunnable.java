/*
 * Has the home activity fetch device contacts for the React callback, using the module's React
 * application context.
 */
package com.lanravo.react;

import android.os.Looper;

import com.facebook.react.bridge.Callback;
import com.lanravo.activity.HomeActivity;

final class FetchContactsRunnable implements Runnable {

  private LanravoModule module;
  private Callback callback;

  FetchContactsRunnable(LanravoModule module, Callback callback) {
    this.module = module;
    this.callback = callback;
  }

  @Override
  public void run() {
    // Looper.prepare throws on a thread that already has a Looper, such as the main thread.
    Looper.prepare();
    HomeActivity.getHomeActivity().fetchDeviceContacts(callback, module.getReactApplicationContext());
  }
}
