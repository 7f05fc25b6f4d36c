/*
 * Forwards the account chosen in the account picker straight to
 * MyAccountFragment.handleSelectedAccount, so the fragment alone decides what choosing that
 * account does.
 */
package com.lanravo.fragment.MyAccountFragment;

import com.lanravo.sso.LanravoAccount.LanravoAccount;
import com.lanravo.sso.LanravoAccount.LanravoAccountPicker;

final class AccountPickerCallback implements LanravoAccountPicker.AccountPickerHandler {

    private MyAccountFragment accountFragment;

    AccountPickerCallback(final MyAccountFragment parentFragment) {

        accountFragment = parentFragment;
    }

    @Override
    public final void completion(final LanravoAccount account) {

        accountFragment.handleSelectedAccount(account);
    }
}
