package com.lanravo.fragment;

import com.lanravo.api.LanravoCallback;
import com.lanravo.util.ContraUtils;

import retrofit.LanravoError;

/**
 * Logs the result of the user check-in call
 */
final class UserCheckinCallback extends LanravoCallback {

    /**
     * Neither parameter is kept; only the activity reaches the base class.
     */
    UserCheckinCallback(SignInUserCallback pCallback, android.support.v4.a.w activity) {
        super(activity);
    }

    @Override
    public final void failure(LanravoError error) {
        ContraUtils.log(this.getClass().getSimpleName(), "e", "getUserCheckin failure");
    }

    @Override
    public final void success(Object response) {
        ContraUtils.log(this.getClass().getSimpleName(), "i", "getUserCheckin success");
    }
}
