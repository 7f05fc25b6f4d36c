/*
 * Passes null to the picker's caller when the dialog is cancelled, for example by the back key or
 * a tap outside it.
 */
package com.lanravo.sso.LanravoAccount;

import android.content.DialogInterface;

import com.lanravo.util.ContraUtils;

final class PickerCancelListener implements DialogInterface.OnCancelListener {
    private LanravoAccountPicker.AccountPickerHandler handler;

    PickerCancelListener(LanravoAccountPicker.AccountPickerHandler accountPickerHandler) {
        handler = accountPickerHandler;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        ContraUtils.log("AP:", "i", "Canceled");
        handler.completion(null);
    }
}
