package com.lanravo.util;

import com.lanravo.model.User;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Stores the user fetched at startup.
 */
final class UserRefreshCallback implements Callback<User> {
    private LanravoUserPreferences prefs;

    UserRefreshCallback(LanravoUserPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void failure(RetrofitError retrofitError) {
        ContraUtils.log(getClass().getSimpleName(), "e", "User refresh failed");
    }

    @Override
    public final void success(User user, Response response) {
        this.prefs.updateUser(user);
    }
}
