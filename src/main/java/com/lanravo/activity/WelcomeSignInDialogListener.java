package com.lanravo.activity;

import android.support.v4.app.DialogFragment;

import com.lanravo.api.ApiClient;
import com.lanravo.fragment.dialog.GeneralAlertDialog;

/**
 * Positive click retries the stored grant's refresh and rechecks the user state; the negative
 * click does nothing.
 */
class WelcomeSignInDialogListener implements GeneralAlertDialog.NoticeDialogListener {
  private WelcomeActivity activity;

  WelcomeSignInDialogListener(WelcomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDialogPositiveClick(DialogFragment dialog) {
    // Getting the client refreshes the expired grant again, so a connection that is back signs in.
    ApiClient.getInstance(activity);
    activity.checkUserState();
  }

  @Override
  public void onDialogNegativeClick(DialogFragment dialog) { }
}
