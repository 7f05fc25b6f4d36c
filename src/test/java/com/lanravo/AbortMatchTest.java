/*
 * Drives one match through the whole app against a server process started for the test. The player
 * enters a "Head to Head" match and backs out of the game screen. The test then reads the match
 * back from the server. It checks that leaving recorded the player as ABORTED with a loss, and
 * that Lanravo no longer reports a match in progress.
 */
package com.lanravo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lanravo.activity.HomeActivity;
import com.lanravo.example.ExampleDevice;
import com.lanravo.example.ExampleGameActivity;
import com.lanravo.example.HomeScript;
import com.lanravo.example.StandInServer;
import com.lanravo.util.LanravoUserPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AbortMatchTest {

    @Test
    public void aMatchThePlayerLeavesIsAbortedOnTheServerAndReturnsHome() throws Exception {
        // The process is destroyed in the finally block, so a failed assertion does not leave the
        // server running into the next test.
        Process server = StandInServer.start();
        try {
            ExampleDevice device = new ExampleDevice();
            HomeActivity home = device.launchToHome();
            String userId = LanravoUserPreferences.instance(home).getUser().getId();

            HomeScript script = new HomeScript(home);
            String matchId = script.playMatch(userId, "Head to Head").getString("id");
            device.runUntilFront(ExampleGameActivity.class, Duration.ofSeconds(30)).onBackPressed();
            device.runUntilFront(HomeActivity.class, Duration.ofSeconds(60));
            // Once Home is in front, 40 more device steps give the abort request time to be
            // answered before the server is queried.
            for (int i = 0; i < 40; i++) {
                device.step();
            }

            // Only the first entry of players is checked, so the test takes this player to be
            // listed first in the match.
            JSONObject player = script.match(userId, matchId).getJSONArray("players").getJSONObject(0);
            assertEquals("ABORTED", player.getString("state"));
            assertEquals("loss", player.getString("outcome"));
            assertFalse(Lanravo.isMatchInProgress());
        } finally {
            server.destroy();
        }
    }
}
