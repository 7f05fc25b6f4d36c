/*
 * Handles the check-in request made after login. Success only logs, while failure unwinds the
 * login flow through the owning LoginResponseCallback.
 */
package com.lanravo.util;

import android.widget.Toast;

import com.lanravo.api.LanravoCallback;

import retrofit.LanravoError;
import android.support.v4.app.FragmentActivity;

final class CheckinCallback extends LanravoCallback {
    private LoginResponseCallback parent;

    CheckinCallback(LoginResponseCallback loginResponseCallback, FragmentActivity host) {
        super(null);
        this.parent = loginResponseCallback;
    }

    @Override
    public final void failure(LanravoError lanravoError) {
        // Dismisses the shared login progress dialog, shows the error text in a short toast, then
        // runs the caller's failure runnable.
        this.parent.loginUtil.progress.dismiss();
        Toast.makeText(this.parent.loginUtil.activity, lanravoError.getMessage(), 0).show();
        this.parent.onFailure.run();
    }

    @Override
    public final void success(Object obj) {
        ContraUtils.log(getClass().getSimpleName(), "i", "getUserCheckin success");
    }
}
