/*
 * Handles the rooted-device dialog: the positive button finishes the activity returned by getSelf,
 * and the negative button does nothing.
 */
package com.lanravo.activity;

import android.support.v4.app.DialogFragment;

import com.lanravo.fragment.dialog.GeneralAlertDialog;

class RootedDeviceDialogListener implements GeneralAlertDialog.NoticeDialogListener {
  private RootedDeviceDetected activity;

  RootedDeviceDialogListener(RootedDeviceDetected activity) {
    this.activity = activity;
  }

  @Override
  public void onDialogPositiveClick(DialogFragment dialog) {
    activity.getSelf().finish();
  }

  @Override
  public void onDialogNegativeClick(DialogFragment dialog) {}
}
