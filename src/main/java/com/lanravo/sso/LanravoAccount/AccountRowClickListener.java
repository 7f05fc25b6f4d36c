/*
 * Forwards a tap on its view to the adapter's onAccountClick with the account fixed at
 * construction. This is the same call AccountClickListener makes.
 */
package com.lanravo.sso.LanravoAccount;

import android.view.View;

final class AccountRowClickListener implements View.OnClickListener {
    private LanravoAccount account;
    private AccountPickerAdapter adapter;

    AccountRowClickListener(AccountPickerAdapter pickerAdapter, LanravoAccount lanravoAccount) {
        adapter = pickerAdapter;
        account = lanravoAccount;
    }

    @Override
    public final void onClick(View v) {
        adapter.onAccountClick(v, account);
    }
}
