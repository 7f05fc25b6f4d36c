package com.lanravo.activity;

import android.content.DialogInterface;

import com.lanravo.util.GameUtils;

/**
 * Any button on this dialog leaves Lanravo, whatever the value of which.
 */
class WelcomeExitClickListener implements DialogInterface.OnClickListener {
  private WelcomeActivity activity;

  WelcomeExitClickListener(WelcomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    GameUtils.exitLanravo(activity);
  }
}
