package com.lanravo.example;

import com.lanravo.activity.HomeActivity;
import com.lanravo.util.LanravoUserPreferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start: the example game opened by a player, under Robolectric, against the stand-in
 * server. It prints what the SDK shows as the player launches it, is signed in, plays a match
 * and gets its result.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameRun {

    @Test
    public void play() throws Exception {
        // The server starts before the device, because the launch already talks to it; the finally
        // block stops the process even when an assertion fails.
        Process server = StandInServer.start();
        try {
            ExampleDevice device = new ExampleDevice();
            System.out.println("-- the player opens the example game");
            HomeActivity home = device.launchToHome();
            String userId = LanravoUserPreferences.instance(home).getUser().getId();
            System.out.println("-- signed in as " + LanravoUserPreferences.instance(home).getUser().getUsername());

            // The SDK's check of the home's JS signature fails here (the maker's key is not part
            // of this project) and blocks the home; the match below begins behind that check.
            System.out.println("-- the home's JS bundle is not verified: the alert blocks the home");
            System.out.println("-- the home's JS joins a match of Head to Head and passes it to the game");
            HomeScript script = new HomeScript(home);
            JSONObject match = script.playMatch(userId, "Head to Head");
            // The game opens for the match and reports its score; the run waits for the home to
            // return before reading the result.
            device.runUntilFront(ExampleGameActivity.class, Duration.ofSeconds(30));
            device.runUntilFront(HomeActivity.class, Duration.ofSeconds(60));

            // Read after the home is back, so the list includes this player's reported score and
            // state.
            JSONArray players = script.match(userId, match.getString("id")).getJSONArray("players");
            for (int i = 0; i < players.length(); i++) {
                JSONObject player = players.getJSONObject(i);
                System.out.println("-- result: " + player.getString("name") + " scored "
                        + player.get("score") + " (" + player.getString("state") + ")");
            }
        } finally {
            server.destroy();
        }
    }
}
