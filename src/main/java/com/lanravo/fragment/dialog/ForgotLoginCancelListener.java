/*
 * Handles cancellation of the forgot-login alert by back press or touch outside. It runs the
 * dialog's optional cancel hook and then dismisses the alert, the same path the negative button
 * takes.
 */
package com.lanravo.fragment.dialog;

import android.content.DialogInterface;

final class ForgotLoginCancelListener implements DialogInterface.OnCancelListener {
    private ForgotLoginShowListener parent;

    ForgotLoginCancelListener(ForgotLoginShowListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (this.parent.dialog.mOnCancelRunnable != null) {
            this.parent.dialog.mOnCancelRunnable.run();
        }
        this.parent.alertDialog.dismiss();
    }
}
