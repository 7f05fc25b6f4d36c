/*
 * Closes the no-network screen once it is done with it.
 */
package com.lanravo.activity;

import com.lanravo.util.NetworkStateListener;

/**
 * Runnable which unregisters the network listener, closes the NoNetworkActivity and then runs
 * the completion runnable.
 */
class NoNetworkExitRunnable extends NetworkStateListener.NetworkStateRunnable {
  private NoNetworkActivity activity;
  private NetworkStateListener listener;
  private NetworkStateListener.NetworkStateRunnable completionRunnable;

  NoNetworkExitRunnable(
      NoNetworkActivity activity,
      NetworkStateListener listener,
      NetworkStateListener.NetworkStateRunnable completionRunnable) {
    this.activity = activity;
    this.listener = listener;
    this.completionRunnable = completionRunnable;
  }

  @Override
  public void run() {
    // The listener is removed through the application context, so it must have been registered on
    // that same context or this call throws.
    activity.getApplicationContext().unregisterReceiver(listener);
    activity.finish();
    // The completion runs last, after the activity has been asked to finish.
    completionRunnable.run();
  }
}
