package com.lanravo.fragment.MyAccountFragment;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.lanravo.react.LanravoModule;
import com.lanravo.util.LoginUtil;

/**
 * Sub-step of the sign out process
 */
final class SignOutRunnable implements Runnable {

    /**
     * The runnable's parent fragment
     */
    final MyAccountFragment accountFragment;

    /**
     * A utility to help the user sign in
     */
    final LoginUtil loginUtil;

    /**
     * The activity helping to navigate
     */
    final FragmentActivity activity;

    /**
     * Creates a new SignOutRunnable from the given params
     *
     * @param parentFragment the parent fragment
     * @param utility        the login utility
     * @param parentActivity the parent activity
     */
    SignOutRunnable(final MyAccountFragment parentFragment, final LoginUtil utility, final FragmentActivity parentActivity) {

        accountFragment = parentFragment;
        loginUtil = utility;
        activity = parentActivity;
    }

    @Override
    public final void run() {

        // Chat is dropped and both log out events are sent before navigating away, while the React
        // side can still receive them.
        LanravoModule.disconnectChat();
        LanravoModule.sendUserLogOutCancelSyncMatchmaking();
        LanravoModule.sendUserLogOutEvent();

        // The 300 ms delay gives those events time to be handled before PostSignOutRunnable leaves
        // the screen; the Handler binds to the calling thread's Looper.
        new Handler().postDelayed(new PostSignOutRunnable(this), 300);
    }
}
