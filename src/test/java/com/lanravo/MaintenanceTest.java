/*
 * Checks that a failure to load settings at startup leads to the maintenance screen. A retry that
 * fails at once must leave no ProgressModalDialog over that screen. A later retry must reach home
 * with a stored user, and Robolectric's ShadowProcess must show the process was not killed. The
 * StandInServer.toggle calls on "/v1/settings" and "500 /v1/settings" set up each phase and have
 * to come before the click that retries.
 */
package com.lanravo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.lanravo.activity.HomeActivity;
import com.lanravo.example.ExampleDevice;
import com.lanravo.example.ExampleGameActivity;
import com.lanravo.example.StandInServer;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.util.LanravoUserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceTest {

    @Test
    public void theMaintenanceScreensRetryReachesHomeAndTheProcessLives() throws Exception {
        Process server = StandInServer.start();
        try {
            ExampleDevice device = new ExampleDevice();
            // The settings can't be had: the welcome screen shows the maintenance screen.
            StandInServer.toggle(server, "/v1/settings");
            device.open(new Intent(RuntimeEnvironment.getApplication(), ExampleGameActivity.class));
            Fragment maintenance = null;
            // The deadline is wall-clock time, 30000 ms or 30 seconds, not a step count. The loop
            // exits only once the fragment exists and is resumed.
            long end = System.currentTimeMillis() + 30000;
            while (maintenance == null || !maintenance.isResumed()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("No maintenance screen");
                }
                device.step();
                // The front activity is read again on every step because the activity in front can
                // change while the app starts.
                maintenance = ((FragmentActivity) device.front()).getSupportFragmentManager()
                        .findFragmentByTag("AppDisabledFragment_SettingsFailed");
            }
            // A retry while the server fails them at once shows no loading indicator over the screen.
            StandInServer.toggle(server, "/v1/settings");
            StandInServer.toggle(server, "500 /v1/settings");
            // Clicking the description view is what triggers the retry on this screen.
            maintenance.getView().findViewById(R.id.dialog_blocked_app_description).performClick();
            // The manager comes from the maintenance fragment, so the dialog lookups search the
            // same manager the screen lives in.
            FragmentManager manager = maintenance.getFragmentManager();
            for (int i = 0; i < 21; i++) {
                device.step();
            }
            // until is given a condition that the dialog tagged with ProgressModalDialog's
            // canonical name is gone; the assertNull that follows repeats the check on its own.
            BalanceTest.until(device, () -> manager.findFragmentByTag(ProgressModalDialog.class.getCanonicalName()) == null);
            assertNull(manager.findFragmentByTag(ProgressModalDialog.class.getCanonicalName()));

            // This second toggle of "500 /v1/settings" pairs with the one above and comes before
            // the next retry, which is expected to reach home.
            StandInServer.toggle(server, "500 /v1/settings");
            maintenance.getView().findViewById(R.id.dialog_blocked_app_description).performClick();

            HomeActivity home = device.playToHome();
            assertNotNull(LanravoUserPreferences.instance(home).getUser());
            assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        } finally {
            server.destroy();
        }
    }
}
