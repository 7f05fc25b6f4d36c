/*
 * Shows a cancelable alert saying the sign-in details were wrong, with an okay button that only
 * closes it and a forgot button whose listener can open the forgot-login dialog through
 * launchForgotPassword.
 */
package com.lanravo.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.lanravo.R;

/**
 * A dialog that alerts the users that their log in info was incorrect
 */
public class SignInErrorDialog extends DialogFragment
{

    public static final String SIGN_IN_ERROR_DIALOG_KEY = "sign_in_error_dialog";

    /**
     * Launches the Forgot Password Dialog
     */
    final void launchForgotPassword() {
        // Uses this dialog's own fragment manager, so the forgot-login dialog is shown in the same
        // manager under the tag "forgot_login_dialog".
        ForgotLoginDialog.newInstance().show(getFragmentManager(),
                "forgot_login_dialog");
    }

    public static SignInErrorDialog newInstance() {
        return new SignInErrorDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.skz_sign_in_error_title)
                .setMessage(R.string.skz_sign_in_error_prompt)
                .setNegativeButton(R.string.skz_sign_in_error_forget,
                        new SignInErrorClickListener(this))
                .setPositiveButton(R.string.skz_sign_in_okay, null)
                .create();
    }
}
