/*
 * Negative button handler for the forgot-login alert. It runs the same optional cancel hook as
 * cancelling does, so both ways out behave alike, and then dismisses the alert.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

final class ForgotLoginNegativeClickListener implements View.OnClickListener {
    private ForgotLoginShowListener parent;

    ForgotLoginNegativeClickListener(ForgotLoginShowListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        if (this.parent.dialog.mOnCancelRunnable != null) {
            this.parent.dialog.mOnCancelRunnable.run();
        }
        this.parent.alertDialog.dismiss();
    }
}
