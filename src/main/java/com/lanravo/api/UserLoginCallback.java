/*
 * Runs after a user record is saved on the server: it records the user locally and then logs in as
 * that user. On success it starts tracking, links the user id, and stores the user and the
 * generated password. It then adds a device account and finally calls login with the same
 * password. The outer callback is passed to login, so that callback sees the login result.
 */
package com.lanravo.api;

import android.support.v4.app.FragmentActivity;

import com.lanravo.model.User;
import com.lanravo.tracking.TrackManager;

import retrofit.LanravoError;

final class UserLoginCallback extends LanravoCallback {
    private ApiCommon api;
    private FragmentActivity context;
    private UserApi.UserPatch patch;
    private LanravoCallback callback;

    UserLoginCallback(ApiCommon api, FragmentActivity context, FragmentActivity LanravoContext,
                      UserApi.UserPatch patch, LanravoCallback callback) {
        super(context);
        this.api = api;
        this.context = LanravoContext;
        this.patch = patch;
        this.callback = callback;
    }

    @Override
    public void failure(LanravoError error) {
        callback.failure(error);
    }

    @Override
    public void success(Object u) {
        User user = (User) u;
        TrackManager.initTracker(context.getApplicationContext());
        TrackManager.sendIdentityLinkEvent(user.getId());
        api.mPrefs.updateUser(user);
        api.mPrefs.setGeneratedPassword(patch.password);
        api.mAuthController.addAccount(user, patch.password);
        api.login(user.getUsername(), patch.password, callback);
    }
}
