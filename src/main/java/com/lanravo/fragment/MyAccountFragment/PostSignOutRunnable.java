/*
 * Finishes sign out using the fragment and activity that SignOutRunnable stored. The progress
 * modal is dismissed first, then LoginUtil relaunches home from that activity.
 */
package com.lanravo.fragment.MyAccountFragment;

import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.util.LoginUtil;

//executed 300 ms after SignOutRunnable runs
final class PostSignOutRunnable implements Runnable {

    private SignOutRunnable signOutRunnable;

    PostSignOutRunnable(final SignOutRunnable parentRunnable) {

        signOutRunnable = parentRunnable;
    }

    @Override
    public final void run() {

        ProgressModalDialog.dismiss(signOutRunnable.accountFragment.getFragmentManager());
        LoginUtil.launchHomeAfterSignInNoFtue(signOutRunnable.activity, true, true, true);
    }
}
