/*
 * Cancel button of the withdrawal confirmation dialog; it closes the dialog without calling
 * submitWithdrawal, so no request is made.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

final class WithdrawConfirmationDismissListener implements View.OnClickListener {
    private WithdrawConfirmationDialog dialog;

    WithdrawConfirmationDismissListener(WithdrawConfirmationDialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
