/*
 * Checks the debug menu. A fixed sequence of eight volume key presses opens it as the fragment
 * tagged "item", and its text must show the current username. Each toggle button is tapped and its
 * preference compared with the value read just before: logging, yojimbo logging and analytics.
 * Register must enable push and show a toast. OK must then remove the menu.
 */
package com.lanravo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lanravo.activity.HomeActivity;
import com.lanravo.example.ExampleDevice;
import com.lanravo.example.StandInServer;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DebugMenuTest {

    @Test
    public void theVolumeKeysOpenTheDebugMenuAndItsButtonsToggleTheirSettings() throws Exception {
        Process server = StandInServer.start();
        try {
            ExampleDevice device = new ExampleDevice();
            HomeActivity home = device.launchToHome();
            int up = KeyEvent.KEYCODE_VOLUME_UP;
            int down = KeyEvent.KEYCODE_VOLUME_DOWN;
            // The keys are sent exactly in this order, each press as a down event followed by an
            // up event.
            for (int key : new int[] {up, up, down, down, up, down, up, down}) {
                home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
                home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            }
            BalanceTest.settle(device);

            Fragment menu = home.getSupportFragmentManager().findFragmentByTag("item");
            View view = menu.getView();
            String username = LanravoUserPreferences.instance(home).getUser().getUsername();
            // The "\n" after the username keeps a longer name that only starts with it from
            // passing.
            assertTrue(((TextView) view.findViewById(R.id.debug_menu_text)).getText().toString()
                    .contains("Username: " + username + "\n"));
            LanravoPreferences prefs = LanravoPreferences.instance();
            boolean logging = prefs.getLoggingStatus();
            view.findViewById(R.id.debug_menu_toggle_logging).performClick();
            // Comparing with the value read just before the tap lets the test pass whatever state
            // the preferences start in.
            assertEquals(!logging, prefs.getLoggingStatus());
            boolean yojimboLogging = prefs.getYojimboLoggingStatus();
            view.findViewById(R.id.debug_menu_toggle_yojimbo_logging).performClick();
            assertEquals(!yojimboLogging, prefs.getYojimboLoggingStatus());
            // The analytics status is an int rather than a boolean, so the test asserts only that
            // it changed, not which value it took.
            int analytics = prefs.getSyncAnalyticsStatus();
            view.findViewById(R.id.debug_menu_toggle_analytics).performClick();
            assertNotEquals(analytics, prefs.getSyncAnalyticsStatus());
            view.findViewById(R.id.debug_menu_register).performClick();
            assertTrue(prefs.isPushEnabled());
            assertEquals("Registered Push", ShadowToast.getTextOfLatestToast());

            view.findViewById(R.id.debug_menu_ok).performClick();
            // Settling lets the fragment removal finish before isAdded is checked.
            BalanceTest.settle(device);
            assertFalse(menu.isAdded());
        } finally {
            server.destroy();
        }
    }
}
