/*
 * Final step of the login flow that LoginResponseCallback starts. Settings are stored only when
 * the account is to be saved, and onSuccess runs either way once they arrive. Failure dismisses
 * the shared progress dialog, shows the error and runs onFailure.
 */
package com.lanravo.util;

import android.widget.Toast;

import com.lanravo.model.SettingCell;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class SettingsCallback implements Callback<SettingCell[]> {
    private LoginResponseCallback parent;

    SettingsCallback(LoginResponseCallback loginResponseCallback) {
        this.parent = loginResponseCallback;
    }

    @Override
    public final void failure(RetrofitError retrofitError) {
        this.parent.loginUtil.progress.dismiss();
        Toast.makeText(this.parent.loginUtil.activity, retrofitError.getMessage(), 0).show();
        this.parent.onFailure.run();
    }

    @Override
    public final void success(SettingCell[] settingCellArr, Response response) {
        if (this.parent.shouldSaveAccount) {
            this.parent.loginUtil.prefGlobal.updateSettings(settingCellArr);
        }
        this.parent.onSuccess.run();
    }
}
