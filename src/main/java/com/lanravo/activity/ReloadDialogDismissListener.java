/*
 * Dismisses the reload dialog for whichever button was pressed; the activity argument is not kept.
 */
package com.lanravo.activity;

import android.content.DialogInterface;

class ReloadDialogDismissListener implements DialogInterface.OnClickListener {
  ReloadDialogDismissListener(HomeActivity activity) {
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
