/*
 * Builds and shows a single-choice dialog of saved accounts and reports the outcome to the
 * caller's handler. Select reports the chosen account, while Not Now or a cancel reports null.
 * One-element arrays let listeners created before the dialog exists share both the selection and
 * the dialog reference.
 */
package com.lanravo.sso.LanravoAccount;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.lanravo.sso.AccountAuthController;

import java.util.ArrayList;

public class LanravoAccountPicker {
    // so that callers of displayAccountPicker(...) can get the account that was selected
    public interface AccountPickerHandler {
        void completion(LanravoAccount account);
    }

    public static void displayAccountPicker(Context context, AccountPickerHandler completionHandler) {
        ArrayList<LanravoAccount> lanravoAccounts = AccountAuthController.getInstance(context).getLanravoAccounts();
        // Stays null until AccountPickerCallbacks.onSelected writes it, so tapping Select before
        // any choice passes null.
        LanravoAccount[] selected = new LanravoAccount[1];
        // Filled only after show() returns the dialog, so AccountPickerCallbacks can dismiss it
        // after a deletion.
        AlertDialog[] dialog = new AlertDialog[1];

        AccountPickerAdapter adapter = new AccountPickerAdapter(context, lanravoAccounts, new AccountPickerCallbacks(selected, dialog, context, completionHandler));

        // Set up a title for the list view
        dialog[0] = new AlertDialog.Builder(context)
                .setTitle("Use Saved Account?")
                .setSingleChoiceItems(adapter, 0, new PickerSelectListener())
                .setNegativeButton("Not Now", new PickerDismissListener(completionHandler))
                .setPositiveButton("Select", new PickerOkListener(completionHandler, selected))
                .setOnCancelListener(new PickerCancelListener(completionHandler))
                .show();
    }
}
