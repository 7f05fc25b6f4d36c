/*
 * Receives the ad-unit list requested after a switch-accounts login and stores it in the shared
 * preferences. A failure is only logged, so the stored units stay as they were.
 */
package com.lanravo.fragment.dialog;

import android.support.v4.app.FragmentActivity;

import com.lanravo.api.LanravoCallback;
import com.lanravo.model.MoPubAdUnits;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.LanravoPreferences;

import retrofit.LanravoError;

final class MoPubUnitsCallback extends LanravoCallback<MoPubAdUnits[]> {

    private LoginSuccessRunnable parent;

    MoPubUnitsCallback(LoginSuccessRunnable parent, FragmentActivity activity) {
        super(activity);
        this.parent = parent;
    }

    @Override
    public final void failure(LanravoError error) {
        ContraUtils.log(getClass().getSimpleName(),
                "e", "Error getting MoPub Settings");
    }

    @Override
    public final void success(MoPubAdUnits[] units) {
        // The preferences are reached through the switch-accounts dialog's context, following the
        // parent chain up from the login-success task.
        LanravoPreferences.instance(parent.outer.accounts.getContext())
                .updateMopubAdUnits(units);
        
    }

}
