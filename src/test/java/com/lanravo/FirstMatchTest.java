/*
 * Checks what a new player's first launch leaves behind, with launchToHome taking the device
 * through it. The intro must be marked as seen and the tutorial of tournament "1" marked as
 * viewed. The server must hold exactly one match for the user, named Practice, with the player's
 * state FINISHED.
 */
package com.lanravo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanravo.activity.HomeActivity;
import com.lanravo.example.ExampleDevice;
import com.lanravo.example.HomeScript;
import com.lanravo.example.StandInServer;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstMatchTest {

    @Test
    public void aNewPlayerIsLedFromTheIntroThroughTheAvatarPickerAndTheTutorialToAPracticeMatch() throws Exception {
        Process server = StandInServer.start();
        try {
            ExampleDevice device = new ExampleDevice();
            HomeActivity home = device.launchToHome();
            String userId = LanravoUserPreferences.instance(home).getUser().getId();

            // The intro ended on the avatar picker, whose Next joined the practice tournament;
            // the game played its match after the tournament's tutorial.
            assertTrue(LanravoUserPreferences.instance(home).hasSeenFTUEIntro());
            assertTrue(LanravoPreferences.instance(home).isTournamentTutorialViewed("1"));
            // The matches are fetched straight from the server through HomeScript.call with no
            // body, so the check does not rest on what the home screen shows.
            JSONArray matches = new JSONArray(new HomeScript(home).call("GET", "/v1/users/" + userId + "/matches", null));
            // A count of exactly one also rules out any second match created during the first
            // launch.
            assertEquals(1, matches.length());
            JSONObject match = matches.getJSONObject(0);
            assertEquals("Practice", match.getString("name"));
            // Only the first player entry is checked, so the test takes this player to be listed
            // first.
            assertEquals("FINISHED", match.getJSONArray("players").getJSONObject(0).getString("state"));
        } finally {
            server.destroy();
        }
    }
}
