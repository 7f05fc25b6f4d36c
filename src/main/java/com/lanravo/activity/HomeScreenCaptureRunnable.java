/*
 * Asks the system for a screen-capture permission intent and launches it for a result, which comes
 * back to the home activity under request code 17.
 */
package com.lanravo.activity;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;

class HomeScreenCaptureRunnable implements Runnable {
  private HomeActivity activity;

  HomeScreenCaptureRunnable(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    Intent captureIntent = null;
    // MediaProjectionManager exists only from Lollipop on, so the intent is built only there.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      MediaProjectionManager projectionManager = (MediaProjectionManager)
          activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
      captureIntent = projectionManager.createScreenCaptureIntent();
    }
    activity.startActivityForResult(captureIntent, 17);
  }
}
