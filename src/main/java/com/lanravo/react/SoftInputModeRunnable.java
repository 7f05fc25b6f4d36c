/*
 * Sets the home activity window's soft input mode. True resizes the window around the keyboard,
 * and false leaves the window unadjusted so the keyboard overlays the content.
 */
package com.lanravo.react;

import android.view.WindowManager;

import com.lanravo.activity.HomeActivity;

final class SoftInputModeRunnable implements Runnable {

  private boolean resizeInput;

  SoftInputModeRunnable(LanravoModule lanravoModule, boolean resizeInput) {
    this.resizeInput = resizeInput;
  }

  @Override
  public void run() {
    if (resizeInput) {
      HomeActivity.getHomeActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
    else {
      HomeActivity.getHomeActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }
  }
}
