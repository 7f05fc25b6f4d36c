/*
 * Callback for the user check-in request that only logs whether the request succeeded or failed.
 * Only the context reaches LanravoCallback, together with false as the second argument.
 */
package com.lanravo.activity;

import android.support.v4.app.FragmentActivity;

import com.lanravo.api.LanravoCallback;
import com.lanravo.util.ContraUtils;

import retrofit.LanravoError;

final class UserCheckinCallback extends LanravoCallback {
    UserCheckinCallback(HomeActivity activity, FragmentActivity context, boolean showCancel) {
        super(context, false);
    }

    @Override public final void failure(LanravoError error) {
        ContraUtils.log(getClass().getSimpleName(),
            "e", "getUserCheckin failure");
    }

    /**
     * The returned object is ignored; only the success is logged.
     */
    @Override public final void success(Object object) {
        ContraUtils.log(getClass().getSimpleName(),
            "i", "getUserCheckin success");
    }
}
