/*
 * Receives the check-in call made after sign-in and only writes a log line: an error on failure
 * and an info line on success, tagged with this class's simple name. Sign-in does not wait on it.
 */
package com.lanravo.fragment;

import com.lanravo.api.LanravoCallback;
import com.lanravo.util.ContraUtils;

import retrofit.LanravoError;
import android.support.v4.app.FragmentActivity;

/**
 * Logs the result of the user check-in call
 */
final class UserCheckinCallback extends LanravoCallback {

    UserCheckinCallback(SignInUserCallback pCallback, FragmentActivity activity) {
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
