/*
 * Dialog button listener that dismisses the dialog and then, when a React callback was given,
 * invokes it with the boolean fixed at construction, whichever button was pressed.
 */
package com.lanravo.react;

import android.content.DialogInterface;

import com.facebook.react.bridge.Callback;

final class DialogResultClickListener implements DialogInterface.OnClickListener {

  private Callback callback;
  private boolean result;

  DialogResultClickListener(LanravoAPIManagerModule lanravoAPIManagerModule, Callback callback, boolean result) {
    this.callback = callback;
    this.result = result;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    if (callback != null) {
      callback.invoke(result);
    }
  }
}
