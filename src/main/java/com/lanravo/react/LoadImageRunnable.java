/*
 * Runs LanravoModule.loadImage for the given home activity and React options map on whichever
 * thread or handler executes this runnable.
 */
package com.lanravo.react;

import com.facebook.react.bridge.ReadableMap;
import com.lanravo.activity.HomeActivity;

final class LoadImageRunnable implements Runnable {

  private LanravoModule module;
  private HomeActivity activity;
  private ReadableMap map;

  LoadImageRunnable(LanravoModule module, HomeActivity activity, ReadableMap map) {
    this.module = module;
    this.activity = activity;
    this.map = map;
  }

  @Override
  public void run() {
    module.loadImage(activity, map);
  }
}
