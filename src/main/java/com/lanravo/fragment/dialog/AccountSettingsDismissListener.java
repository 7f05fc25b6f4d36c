/*
 * Closes the account settings dialog without writing the push preference, so a toggle made before
 * this click is not stored.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

final class AccountSettingsDismissListener implements View.OnClickListener {
    private AccountSettingsDialog dialog;

    AccountSettingsDismissListener(AccountSettingsDialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
