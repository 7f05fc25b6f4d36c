/*
 * Reacts to two adapter events in the account picker dialog: a deletion and a selection. The
 * accounts and dialogs arrays are one-element slots shared with LanravoAccountPicker. Writing
 * accounts[0] here makes the choice visible to PickerOkListener, and dialogs[0] holds the dialog
 * the picker stored after showing it.
 */
package com.lanravo.sso.LanravoAccount;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.widget.RadioButton;

import com.lanravo.sso.AccountAuthController;
import com.lanravo.util.ContraUtils;

final class AccountPickerCallbacks implements AccountPickerAdapter.AccountPickerAdapterHandler {
    private Context context;
    private AlertDialog[] dialogs;
    private LanravoAccountPicker.AccountPickerHandler handler;
    private LanravoAccount[] accounts;

    AccountPickerCallbacks(LanravoAccount[] accounts, AlertDialog[] dialogs, Context context, LanravoAccountPicker.AccountPickerHandler handler) {
        this.accounts = accounts;
        this.dialogs = dialogs;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public final void onDeleted() {
        // After a delete, the open dialog is closed. If any accounts remain, a new picker is built
        // with a fresh list; otherwise the caller's handler receives null.
        dialogs[0].dismiss();

        int countRemaining = AccountAuthController.getInstance(context).getAccountCount();
        if (countRemaining > 0) {
            LanravoAccountPicker.displayAccountPicker(context, handler);
        } else {
            handler.completion(null);
        }
    }

    @Override
    public final void onSelected(LanravoAccount selectedAccount, RadioButton currentButton, RadioButton lastButton) {
        // This keeps only one radio button checked: the one checked before, if any, is cleared
        // before the new one is checked.
        if (lastButton != null) {
            ContraUtils.log("Account", "i", "Unselecting last currentButton: " + lastButton);
            lastButton.setChecked(false);
        }

        ContraUtils.log("Account", "i", "Selecting account: " + selectedAccount);
        ContraUtils.log("Account", "i", "Selecting currentButton: " + currentButton);
        if (currentButton != null) {
            currentButton.setChecked(true);
        }

        // Records the choice in the shared slot that PickerOkListener reads when Select is tapped.
        accounts[0] = selectedAccount;
    }
}
