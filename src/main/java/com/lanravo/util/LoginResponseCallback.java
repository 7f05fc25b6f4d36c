/*
 * Completes login once the user profile arrives. Success records the tracking identity, starts a
 * check-in, resets local data, stores the user, then fetches settings; SettingsCallback runs
 * onSuccess only after the settings return. This callback, CheckinCallback and SettingsCallback
 * all handle failure the same way: they dismiss the shared progress dialog, show a toast and run
 * onFailure.
 */
package com.lanravo.util;

import android.content.Context;
import android.widget.Toast;

import com.lanravo.api.UserApi;
import com.lanravo.db.LanravoDBHelper;
import com.lanravo.model.User;
import com.lanravo.react.LanravoModule;
import com.lanravo.tracking.TrackManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class LoginResponseCallback implements Callback {
    final LoginUtil loginUtil;
    private Context context;
    final Runnable onFailure;
    final Runnable onSuccess;
    final boolean shouldSaveAccount;

    /**
     * The third argument is the failure runnable and the fifth is the success runnable.
     */
    LoginResponseCallback(LoginUtil loginUtil, Context context, Runnable runnable, boolean z, Runnable runnable2) {
        this.loginUtil = loginUtil;
        this.context = context;
        this.onFailure = runnable;
        this.shouldSaveAccount = z;
        this.onSuccess = runnable2;
    }

    @Override
    public final void failure(RetrofitError retrofitError) {
        this.loginUtil.progress.dismiss();
        Toast.makeText(this.loginUtil.activity, retrofitError.getMessage(), 0).show();
        this.onFailure.run();
    }

    @Override
    public final void success(Object obj, Response response) {
        User user = (User) obj;
        TrackManager.initTracker(this.loginUtil.activity.getApplicationContext());
        TrackManager.sendIdentityLinkEvent(user.getId());
        LanravoPreferences.instance(this.context).setShouldForceSaveAccount(false);
        // The check-in does not block the steps below, so its failure can run onFailure
        // independently of the settings fetch.
        this.loginUtil.userApi.userCheckin(user.getId(), new UserApi.DummyRequest(), new CheckinCallback(this, null));
        if (this.loginUtil.checkDatabase(this.context)) {
            LanravoDBHelper.getInstance(this.context).clearDB();
        }
        // Local preferences are cleared before the new user and the launch flags are written
        // below.
        LanravoPreferences.instance(this.context).clearPrefsExceptGrantInfo();
        LanravoModule.resetTutorialsForLogin(this.loginUtil.activity);
        this.loginUtil.mPrefs.updateUser(user);
        this.loginUtil.mPrefs.setFirstLaunch(false);
        this.loginUtil.mPrefs.setHasSeenFTUE(true);
        this.loginUtil.lanravoApi.getSettings(new SettingsCallback(this));
    }
}
