/*
 * Saves the push setting chosen in the account settings dialog, then closes the dialog.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

import com.lanravo.push.PushRegistrationService;

final class AccountSettingsSaveListener implements View.OnClickListener {
    private AccountSettingsDialog dialog;

    AccountSettingsSaveListener(AccountSettingsDialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        // Registration runs only when push is switched on, but the preference is written in both
        // cases, so turning push off just stores false.
        if (this.dialog.pushTokenState) {
            PushRegistrationService.register(this.dialog.getActivity().getApplicationContext());
        }

        this.dialog.preferences.setPushEnabled(this.dialog.pushTokenState);
        this.dialog.dismiss();
    }
}
