package com.lanravo.activity;

import android.support.v4.app.DialogFragment;

import com.lanravo.fragment.dialog.GeneralAlertDialog;

/**
 * Positive click rechecks the user state; the negative click does nothing.
 */
class WelcomeSignInDialogListener implements GeneralAlertDialog.NoticeDialogListener {
  private WelcomeActivity activity;

  WelcomeSignInDialogListener(WelcomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDialogPositiveClick(DialogFragment dialog) {
    activity.checkUserState();
  }

  @Override
  public void onDialogNegativeClick(DialogFragment dialog) { }
}
