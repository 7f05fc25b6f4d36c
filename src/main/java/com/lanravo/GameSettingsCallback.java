/*
 * Retrofit callback for a request that returns an array of SettingCell; on either outcome it hides
 * the loading indicator and hands control back to Lanravo for the held activity. On success it
 * first stores the launch-requirements flag in default preferences and notifies HomeActivity and
 * WelcomeFragment, then passes the cells on. On failure it logs every detail of the RetrofitError
 * and reports the settings failure.
 */
package com.lanravo;

import android.app.Activity;

import com.lanravo.activity.HomeActivity;
import com.lanravo.fragment.WelcomeFragment;
import com.lanravo.model.SettingCell;
import com.lanravo.util.ContraUtils;

import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class GameSettingsCallback implements Callback<SettingCell[]> {

    private Activity activity;

    GameSettingsCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void failure(RetrofitError error) {
        ContraUtils.log("LANRAVO", "e",
                String.format(Locale.getDefault(),
                        "Error getting Game Settings: msg: %s, body: %s, response: %s, url: %s, successType: %s, cause: %s",
                        error.getMessage(),
                        readBody(error),
                        error.getResponse(),
                        error.getUrl(),
                        error.getSuccessType(),
                        error.getCause()));
        Lanravo.toggleLoadingIndicator(false);
        Lanravo.onSettingsFailure(this.activity);
    }

    /**
     * Catches any RuntimeException from getBody and returns null instead, so that building the log
     * message cannot stop failure before the indicator and settings-failure steps run.
     */
    private static Object readBody(RetrofitError error) {
        try {
            return error.getBody();
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public final void success(final SettingCell[] settingCells, final Response response) {
        Lanravo.getDefaultPreferences(activity).edit().putBoolean("LAUNCH_REQUIREMENTS", true).apply();
        HomeActivity.onRequirementsComplete();
        WelcomeFragment.onRequirementsComplete();
        Lanravo.toggleLoadingIndicator(false);
        Lanravo.onSettingsSuccess(settingCells, activity);
    }
}
