/*
 * Handles the credential login response. Failure runs the failure runnable, then shows a toast.
 * Success fetches the user profile through LoginUtil's user callback and passes along both
 * runnables and the remember flag.
 */
package com.lanravo.util;

import android.widget.Toast;

import com.lanravo.api.LanravoCallback;
import com.lanravo.db.LanravoDBHelper;

import retrofit.LanravoError;
import android.support.v4.app.FragmentActivity;

final class LoginCallback extends LanravoCallback {
    private LoginUtil loginUtil;
    private Runnable onFailure;
    private Runnable onSuccess;
    private boolean rememberUser;
    private String username;

    LoginCallback(LoginUtil loginUtil, FragmentActivity host, boolean showProgress, boolean cancelable, String str, Runnable runnable, Runnable runnable2, boolean z3) {
        super(host, false, false);
        this.loginUtil = loginUtil;
        this.username = str;
        this.onSuccess = runnable;
        this.onFailure = runnable2;
        this.rememberUser = z3;
    }

    @Override
    public final void failure(LanravoError lanravoError) {
        this.onFailure.run();
        // An exact "400 Bad Request" message is treated as wrong credentials and gets a long
        // toast; any other message is shown as is in a short toast.
        if (lanravoError.getMessage().equals("400 Bad Request")) {
            Toast.makeText(this.loginUtil.activity, "Please enter the correct user name/password", 1).show();
        } else {
            Toast.makeText(this.loginUtil.activity, lanravoError.getMessage(), 0).show();
        }
    }

    @Override
    public final void success(Object obj) {
        // The database is cleared only when a stored user exists and that user's name differs from
        // the one just logged in. With no stored user, or the same user, the data is kept.
        if (!(this.loginUtil.mPrefs.getUser() == null || this.loginUtil.mPrefs.getUser().getUsername().equals(this.username))) {
            LanravoDBHelper.getInstance(this.loginUtil.activity).clearDBOnExists();
        }
        this.loginUtil.userApi.getUser(this.loginUtil.mUserCallback(this.loginUtil.activity, this.onSuccess, this.onFailure, this.rememberUser));
    }
}
