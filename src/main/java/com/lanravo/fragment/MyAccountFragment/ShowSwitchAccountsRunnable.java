/*
 * Swaps the progress modal for a SwitchAccounts dialog, using the fragment's FragmentManager and
 * its showDialog helper.
 */
package com.lanravo.fragment.MyAccountFragment;

import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.fragment.dialog.SwitchAccounts;

// Dismisses the progress modal and shows the switch accounts dialog
final class ShowSwitchAccountsRunnable implements Runnable {

    private MyAccountFragment accountFragment;

    ShowSwitchAccountsRunnable(final MyAccountFragment parentFragment) {

        accountFragment = parentFragment;
    }

    @Override
    public final void run() {

        ProgressModalDialog.dismiss(accountFragment.getFragmentManager());
        // A fresh SwitchAccounts instance is created on every run.
        accountFragment.showDialog(new SwitchAccounts());
    }
}
