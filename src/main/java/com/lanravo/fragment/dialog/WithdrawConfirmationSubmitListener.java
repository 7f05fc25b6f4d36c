/*
 * Confirm button of the withdrawal confirmation dialog; it only triggers the dialog's
 * submitWithdrawal, where the request logic lives.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

final class WithdrawConfirmationSubmitListener implements View.OnClickListener {
    private WithdrawConfirmationDialog dialog;

    WithdrawConfirmationSubmitListener(WithdrawConfirmationDialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        this.dialog.submitWithdrawal();
    }
}
