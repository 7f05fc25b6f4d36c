/*
 * Wires the forgot-login alert's buttons once it is shown, since getButton returns the buttons
 * only after the dialog has been created.
 */
package com.lanravo.fragment.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class ForgotLoginShowListener implements DialogInterface.OnShowListener {
    final ForgotLoginDialog dialog;
    final AlertDialog alertDialog;

    ForgotLoginShowListener(ForgotLoginDialog d, AlertDialog alertDialog) {
        this.dialog = d;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onShow(final DialogInterface dialogInterface) {
        // The values -1 and -2 are AlertDialog's positive and negative buttons. Setting listeners
        // directly on them replaces the built-in handling that closes the dialog on every click,
        // so each handler decides when to dismiss.
        this.alertDialog.getButton(-1).setOnClickListener(new ForgotLoginPositiveClickListener(this));
        this.alertDialog.getButton(-2).setOnClickListener(new ForgotLoginNegativeClickListener(this));
        this.alertDialog.setOnCancelListener(new ForgotLoginCancelListener(this));
    }
}
