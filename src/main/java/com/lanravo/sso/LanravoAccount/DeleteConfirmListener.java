/*
 * Handles the confirming button of a delete dialog. It removes the account by name through
 * AccountAuthController, then notifies the adapter's action listener.
 */
package com.lanravo.sso.LanravoAccount;

import android.content.Context;
import android.content.DialogInterface;

import com.lanravo.sso.AccountAuthController;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    private LanravoAccount account;
    private AccountPickerAdapter adapter;
    private Context context;

    DeleteConfirmListener(AccountPickerAdapter pickerAdapter, Context viewContext, LanravoAccount lanravoAccount) {
        adapter = pickerAdapter;
        context = viewContext;
        account = lanravoAccount;
    }

    @Override
    public final void onClick(DialogInterface dialog, int button) {
        // The delete must happen first. When the action listener is AccountPickerCallbacks,
        // onDeleted counts the remaining accounts to decide whether to reopen the picker.
        AccountAuthController.getInstance(context).deleteAccount(account.getName());
        adapter.mActionListener.onDeleted();
    }
}
