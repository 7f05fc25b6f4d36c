/*
 * Handles the Not Now button. It tells the caller no account was chosen by passing null, then
 * dismisses the dialog; the handler runs before the dismissal.
 */
package com.lanravo.sso.LanravoAccount;

import android.content.DialogInterface;

import com.lanravo.util.ContraUtils;

final class PickerDismissListener implements DialogInterface.OnClickListener {
    private LanravoAccountPicker.AccountPickerHandler handler;

    PickerDismissListener(LanravoAccountPicker.AccountPickerHandler accountPickerHandler) {
        handler = accountPickerHandler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int button) {
        ContraUtils.log("AP:", "i", "Dismissed");
        handler.completion(null);
        dialog.dismiss();
    }
}
