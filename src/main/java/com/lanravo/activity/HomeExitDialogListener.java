/*
 * Handles the home activity's exit dialog; both the positive and the negative button finish the
 * activity, so neither choice keeps the user on the home screen.
 */
package com.lanravo.activity;

import android.support.v4.app.DialogFragment;

import com.lanravo.fragment.dialog.GeneralAlertDialog;

class HomeExitDialogListener implements GeneralAlertDialog.NoticeDialogListener {
  private HomeActivity activity;

  HomeExitDialogListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDialogPositiveClick(DialogFragment dialog) {
    activity.finish();
  }

  @Override
  public void onDialogNegativeClick(DialogFragment dialog) {
    activity.finish();
  }
}
