/*
 * Chooses and launches the first screen at startup. It checks the configuration and the device,
 * aborts any pending match, then picks HomeActivity, WelcomeActivity or RootedDeviceDetected, with
 * the rooted check overriding the other choices. Before launching, it saves the current server
 * URL, the game id and a fixed version string as last-known values, and attaches startup errors
 * and emulator status as extras. The launch starts from previousActivity, and a deep link in that
 * activity's intent is processed only when Lanravo.canProcessDeepLink allows it for the chosen
 * screen.
 */
package com.lanravo;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.lanravo.activity.HomeActivity;
import com.lanravo.activity.RootedDeviceDetected;
import com.lanravo.activity.WelcomeActivity;
import com.lanravo.util.AppUtils;
import com.lanravo.util.ReportScoreUtils;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.deeplink.DeepLinkHelper;

import java.util.ArrayList;

final class StartupRunnable implements Runnable {
    private Activity activity;
    private Activity previousActivity;

    StartupRunnable(Activity activity, Activity previousActivity) {
        this.activity = activity;
        this.previousActivity = previousActivity;
    }

    @Override
    public final void run() {
        Lanravo.cancelUnfinishedGameNotification(this.activity);

        ArrayList<String> startupErrors = AppUtils.checkVariables(this.previousActivity);
        boolean isEmulator = AppUtils.isEmulator();
        // checkEnvironment and checkAppCodeVersion are skipped when any variable error was found;
        // those errors are instead passed to the next screen below.
        if (startupErrors.size() == 0) {
            AppUtils.checkEnvironment(this.previousActivity);
            AppUtils.checkAppCodeVersion(this.previousActivity);
        }

        Class<?> nextActivity = HomeActivity.class;
        LanravoPreferences preferences = LanravoPreferences.instance(this.previousActivity);
        LanravoUserPreferences userPreferences = LanravoUserPreferences.instance(this.previousActivity);

        ReportScoreUtils.abortPendingMatch(this.previousActivity);

        if ("YES".equalsIgnoreCase(preferences.getSkipFTUE())) {
            userPreferences.setSeenFTUE(true);
        }

        // The welcome screen is chosen when no grant is stored, or on a first launch where the
        // FTUE has not been seen; a YES skip flag above marks the FTUE seen first.
        if ((!userPreferences.hasSeenFTUE() && userPreferences.isFirstLaunch())
                || preferences.getGrant() == null) {
            nextActivity = WelcomeActivity.class;
        }

        if (Lanravo.isDeviceRooted()) {
            Log.w("Root", "Show root activity");
            nextActivity = RootedDeviceDetected.class;
        }

        preferences.setLastKnownServerUrl(preferences.getServerUrl());
        preferences.setLastKnownGameId(preferences.getGameId());
        preferences.setLastKnownVersionCode("20.1.6.261");

        Intent intent = new Intent(this.previousActivity, nextActivity);
        if (startupErrors.size() > 0) {
            intent.putStringArrayListExtra(WelcomeActivity.STARTUP_ERRORS, startupErrors);
        }

        if (isEmulator) {
            intent.putExtra(WelcomeActivity.EMULATOR_ERROR, "Emulated");
        }

        this.previousActivity.startActivityForResult(intent, 2455);
        this.previousActivity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);

        Intent deepLinkIntent = this.previousActivity.getIntent();
        if (Lanravo.canProcessDeepLink(nextActivity, deepLinkIntent)) {
            DeepLinkHelper.processDeepLinkIntent(deepLinkIntent);
        }
    }
}
