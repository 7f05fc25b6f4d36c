/*
 * Checks that a score the game reports during a match reaches the server. A Head to Head match is
 * started and its game screen awaited. The score 1234.5 is passed to
 * Lanravo.updatePlayersCurrentScore. The match is then polled from the server until its first
 * player's score is no longer zero.
 */
package com.lanravo;

import static org.junit.Assert.assertEquals;

import com.lanravo.activity.HomeActivity;
import com.lanravo.example.ExampleDevice;
import com.lanravo.example.ExampleGameActivity;
import com.lanravo.example.HomeScript;
import com.lanravo.example.StandInServer;
import com.lanravo.util.LanravoUserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest {

    @Test
    public void aScoreTheGameUpdatesDuringAMatchReachesTheServer() throws Exception {
        Process server = StandInServer.start();
        try {
            ExampleDevice device = new ExampleDevice();
            HomeActivity home = device.launchToHome();
            String userId = LanravoUserPreferences.instance(home).getUser().getId();

            HomeScript script = new HomeScript(home);
            String matchId = script.playMatch(userId, "Head to Head").getString("id");
            ExampleGameActivity game = device.runUntilFront(ExampleGameActivity.class, Duration.ofSeconds(30));
            Lanravo.updatePlayersCurrentScore(game, new BigDecimal("1234.5"));

            double score = 0;
            // Polls with real sleeps rather than device steps, at most 100 times 50 ms, about 5
            // seconds; a score still 0 then fails the assertion.
            for (int i = 0; i < 100 && score == 0; i++) {
                Thread.sleep(50);
                score = script.match(userId, matchId).getJSONArray("players").getJSONObject(0).getDouble("score");
            }
            // A delta of 0 demands exact equality, which holds because 1234.5 is 2469/2 and fits a
            // double exactly.
            assertEquals(1234.5, score, 0);
        } finally {
            server.destroy();
        }
    }
}
