/*
 * Dismisses the warning's underlying Dialog directly through getDialog rather than calling dismiss
 * on the fragment itself.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

final class WithdrawalWarningDismissListener implements View.OnClickListener {
    private WithdrawalWarningDialog dialog;

    WithdrawalWarningDismissListener(WithdrawalWarningDialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        this.dialog.getDialog().dismiss();
    }
}
