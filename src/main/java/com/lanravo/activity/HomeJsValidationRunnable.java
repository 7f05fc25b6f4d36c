/*
 * Checks a signature against the activity and records a JS_VALIDATION_RESULT event carrying result
 * 1.0 on a match or 0.0 on a mismatch.
 */
package com.lanravo.activity;

import com.lanravo.tracking.CognitoTrackManager;
import com.lanravo.util.SecurityUtil;

import java.util.HashMap;

class HomeJsValidationRunnable implements Runnable {
  private HomeActivity activity;
  private String signature;

  HomeJsValidationRunnable(HomeActivity activity, String signature) {
    this.activity = activity;
    this.signature = signature;
  }

  @Override
  public void run() {
    HashMap<String, Double> metadata = new HashMap<>();
    // On a mismatch the event is recorded before handleVerificationFailure runs, so the failure is
    // tracked whatever that handling does next.
    if (!SecurityUtil.verifySignature(activity, signature)) {
      metadata.put("result", 0d);
      CognitoTrackManager.instance(activity).trackEvent(
          "JS_VALIDATION_RESULT",
          null,
          metadata);
      activity.handleVerificationFailure();
    } else {
      metadata.put("result", 1d);
      CognitoTrackManager.instance(activity).trackEvent(
          "JS_VALIDATION_RESULT",
          null,
          metadata);
    }
  }
}
