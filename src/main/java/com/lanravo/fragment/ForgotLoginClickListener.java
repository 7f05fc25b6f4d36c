/*
 * Opens a new forgot-login dialog on every tap, through the fragment manager given at
 * construction.
 */
package com.lanravo.fragment;

import android.view.View;

import com.lanravo.fragment.dialog.ForgotLoginDialog;
import android.support.v4.app.FragmentManager;

/**
 * Clicking forgot login should launch the forgot login dialog.
 */
final class ForgotLoginClickListener implements View.OnClickListener {

    private FragmentManager fragmentManager;

    ForgotLoginClickListener(SignInFragment fragment, FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void onClick(View view) {
        // A fresh dialog instance is created for each tap and added under the tag
        // forgot_login_dialog.
        ForgotLoginDialog.newInstance().show(fragmentManager, "forgot_login_dialog");
    }
}
