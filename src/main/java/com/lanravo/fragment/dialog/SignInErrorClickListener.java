/*
 * Handles the sign-in error dialog's button: the tap only calls launchForgotPassword on the stored
 * dialog and ignores the clicked button index.
 */
package com.lanravo.fragment.dialog;

import android.content.DialogInterface;

final class SignInErrorClickListener implements DialogInterface.OnClickListener
{
    private SignInErrorDialog dialog;

    SignInErrorClickListener(SignInErrorDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        this.dialog.launchForgotPassword();
    }
}
