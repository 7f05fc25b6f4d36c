/*
 * Starts the delete flow for the account this listener was built for. On a tap it asks the adapter
 * to confirm the delete, passing the adapter's own context and the row's view holder.
 */
package com.lanravo.sso.LanravoAccount;

import android.view.View;

final class AccountDeleteClickListener implements View.OnClickListener {
    private LanravoAccount account;
    private AccountPickerAdapter adapter;
    private ViewHolder holder;

    AccountDeleteClickListener(AccountPickerAdapter pickerAdapter, LanravoAccount lanravoAccount, ViewHolder viewHolder) {
        adapter = pickerAdapter;
        account = lanravoAccount;
        holder = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        adapter.confirmAccountDelete(adapter.getContext(), account, holder);
    }
}
