/*
 * Handles the Select button by passing the account in the shared one-element slot to the caller,
 * then closing the dialog. AccountPickerCallbacks.onSelected fills that slot; with no selection,
 * the caller receives null.
 */
package com.lanravo.sso.LanravoAccount;

import android.content.DialogInterface;

import com.lanravo.util.ContraUtils;

final class PickerOkListener implements DialogInterface.OnClickListener {
    private LanravoAccountPicker.AccountPickerHandler handler;
    private LanravoAccount[] accounts;

    PickerOkListener(LanravoAccountPicker.AccountPickerHandler accountPickerHandler, LanravoAccount[] lanravoAccountArr) {
        handler = accountPickerHandler;
        accounts = lanravoAccountArr;
    }

    @Override
    public final void onClick(DialogInterface dialog, int button) {
        ContraUtils.log("AP:", "i", "Tapped Okay with selected account");
        handler.completion(accounts[0]);
        dialog.dismiss();
    }
}
