package com.lanravo.util;

import com.lanravo.model.User;
import com.lanravo.react.LanravoModule;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Stores the fetched user and tells the home screen, whose footer shows the balances.
 */
final class UserFooterCallback implements Callback<User> {
    private LanravoUserPreferences prefs;

    UserFooterCallback(LanravoUserPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void failure(RetrofitError retrofitError) {
        ContraUtils.log(getClass().getSimpleName(), "e", "User update failed");
    }

    @Override
    public final void success(User user, Response response) {
        this.prefs.updateUser(user);
        LanravoModule.updateUser();
    }
}
