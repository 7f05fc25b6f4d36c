/*
 * Dialog button listener that starts the log out through MyAccountFragment.logOut, whichever
 * button id was pressed.
 */
package com.lanravo.fragment.MyAccountFragment;

import android.content.DialogInterface;

final class LogOutClickListener implements DialogInterface.OnClickListener {

    private MyAccountFragment accountFragment;

    LogOutClickListener(final MyAccountFragment parentFragment) {

        accountFragment = parentFragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int id) {

        accountFragment.logOut();
    }
}
