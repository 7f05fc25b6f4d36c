/*
 * Dialog button listener that dismisses the dialog and then, when a React callback was given,
 * invokes it with true; the button index is ignored.
 */
package com.lanravo.react;

import android.content.DialogInterface;

import com.facebook.react.bridge.Callback;

final class DialogTrueClickListener implements DialogInterface.OnClickListener {

  private Callback callback;

  DialogTrueClickListener(LanravoAPIManagerModule lanravoAPIManagerModule, Callback callback) {
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    if (callback != null) {
      callback.invoke(true);
    }
  }
}
