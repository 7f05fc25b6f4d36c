/*
 * Records the switch's new state on the owning dialog and makes its update button active at full
 * opacity, so the save listener later reads the chosen push setting.
 */
package com.lanravo.fragment.dialog;

import android.widget.CompoundButton;

final class AccountSettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private AccountSettingsDialog dialog;

    AccountSettingsCheckedListener(AccountSettingsDialog d) {
        this.dialog = d;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.dialog.pushTokenState = isChecked;
        this.dialog.updateButton.setEnabled(true);
        this.dialog.updateButton.setAlpha(1.0F);
    }
}
