package com.lanravo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.lanravo.activity.HomeActivity;
import com.lanravo.example.ExampleDevice;
import com.lanravo.example.ExampleGameActivity;
import com.lanravo.example.StandInServer;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeRetryTest {

    @Test
    public void theWelcomeScreensRetriesReachHomeOnceTheServerAnswers() throws Exception {
        Process server = StandInServer.start();
        try {
            ExampleDevice device = new ExampleDevice();
            // The new player's account can't be made: the server doesn't answer.
            StandInServer.toggle(server, "/v1/users");
            device.open(new Intent(RuntimeEnvironment.getApplication(), ExampleGameActivity.class));
            // Passing null accepts whatever alert appears first.
            GeneralAlertDialog alert = alertAfter(device, null);
            StandInServer.toggle(server, "/v1/users");
            // Retried, the account is made; then the ad units can't be had.
            StandInServer.toggle(server, "/v1/ads/mopub");
            alert.getDialog().findViewById(R.id.skz_error_button_retry).performClick();
            // Passing the earlier dialog makes alertAfter wait for a different instance, since the
            // old one can still be found under the same tag.
            alert = alertAfter(device, alert);
            StandInServer.toggle(server, "/v1/ads/mopub");
            alert.getDialog().findViewById(R.id.skz_error_button_retry).performClick();

            HomeActivity home = device.playToHome();
            assertNotNull(LanravoUserPreferences.instance(home).getUser());

            // Back on the welcome screen, the player's grant has expired and can't be refreshed;
            // the connection error's OK refreshes it once the server answers.
            LanravoPreferences prefs = LanravoPreferences.instance(home);
            // The current grant is stored again with 0 as its second argument, which is how the
            // test leaves it expired while the token is kept.
            prefs.updateGrant(prefs.getGrant(), 0);
            // Clearing seen-FTUE and setting first launch sends the next open back through the
            // welcome screen rather than straight home.
            LanravoUserPreferences.instance(home).setSeenFTUE(false);
            LanravoUserPreferences.instance(home).setFirstLaunch(true);
            StandInServer.toggle(server, "/oauth/token");
            device.open(new Intent(RuntimeEnvironment.getApplication(), ExampleGameActivity.class));
            alert = alertAfter(device, alert);
            StandInServer.toggle(server, "/oauth/token");
            alert.getDialog().findViewById(R.id.skz_error_button_ok).performClick();
            device.step();
            assertTrue(LanravoUserPreferences.instance(home).isLoggedIn());
            // The welcome fragment is looked up on whichever activity is in front after the OK
            // tap.
            assertNotNull(((FragmentActivity) device.front()).getSupportFragmentManager()
                    .findFragmentByTag("SKZ_WELCOME_FRAGMENT"));
        } finally {
            server.destroy();
        }
    }

    /** Runs until the welcome screen shows an error other than the given one. */
    private static GeneralAlertDialog alertAfter(ExampleDevice device, GeneralAlertDialog previous) throws Exception {
        // The limit is 30 seconds of wall-clock time, not a step count, so slower steps mean fewer
        // tries; on timeout an AssertionError fails the test.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            device.step();
            Fragment alert = ((FragmentActivity) device.front()).getSupportFragmentManager()
                    .findFragmentByTag(GeneralAlertDialog.TAG);
            // isAdded skips a dialog that the fragment manager can still find by tag but that is
            // not added to the activity.
            if (alert != null && alert != previous && alert.isAdded()) {
                return (GeneralAlertDialog) alert;
            }
        }
        throw new AssertionError("The welcome screen showed no error");
    }
}
