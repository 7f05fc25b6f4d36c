package com.lanravo.util;

import com.lanravo.model.UserPersonalInfo;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Keeps the birth date from the user's personal info in the preferences.
 */
final class BirthDateCallback implements Callback<UserPersonalInfo> {
    private LanravoUserPreferences prefs;

    BirthDateCallback(LanravoUserPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void failure(RetrofitError retrofitError) {
        // A failed request leaves any stored birth date as it was; nothing is retried here.
        ContraUtils.log(getClass().getSimpleName(), "e", "Personal info request failed");
    }

    @Override
    public final void success(UserPersonalInfo info, Response response) {
        // Only a known birth date is stored, since hasSetBirthDate counts any stored value.
        if (info != null && info.getBirthDate() != null) {
            this.prefs.setBirthDate(info.getBirthDate());
        }
    }
}
