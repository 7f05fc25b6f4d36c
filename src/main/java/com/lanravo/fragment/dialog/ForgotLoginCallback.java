/*
 * Handles the reply to a password reset request started by the forgot-login dialog.
 */
package com.lanravo.fragment.dialog;

import android.support.v4.app.FragmentActivity;

import com.lanravo.api.LanravoCallback;

import retrofit.LanravoError;

final class ForgotLoginCallback extends LanravoCallback {
    private ForgotLoginDialog dialog;

    ForgotLoginCallback(ForgotLoginDialog d, FragmentActivity context) {
        super(context);
        this.dialog = d;
    }

    @Override
    public void success(Object resetObj) {
        // On success the listener, if one is set, is told the request went out before the dialog
        // closes; without a listener only the dismissal happens.
        if (this.dialog.mListener != null) {
            this.dialog.mListener.resetPasswordRequestSent();
        }
        this.dialog.dismiss();
    }

    @Override
    public void failure(LanravoError error) {
    }
}
