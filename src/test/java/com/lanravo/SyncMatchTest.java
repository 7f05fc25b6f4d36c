/*
 * Checks sync matches in tournament 3. A match handed to the game without its connect_token must
 * end ABORTED, and one handed over with its token must connect, report the game's score and
 * finish. A second user is created and signed in over HTTP through RematchTest.call, so an
 * opponent's match is posted before each of the device user's matches; HomeScript makes the device
 * user's calls. Between checks the device is stepped until a server state changes or an activity
 * reaches the front.
 */
package com.lanravo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.widget.TextView;

import com.lanravo.activity.HomeActivity;
import com.lanravo.example.ExampleDevice;
import com.lanravo.example.ExampleGameActivity;
import com.lanravo.example.HomeScript;
import com.lanravo.example.StandInServer;
import com.lanravo.react.ReactVersusManagerModule;
import com.lanravo.util.LanravoUserPreferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SyncMatchTest {

    @Test
    public void aSyncMatchConnectsAndEndsWithTheGamesScoreAndOneWithoutAConnectTokenIsAborted() throws Exception {
        Process server = StandInServer.start();
        try {
            ExampleDevice device = new ExampleDevice();
            HomeActivity home = device.launchToHome();
            String userId = LanravoUserPreferences.instance(home).getUser().getId();
            HomeScript script = new HomeScript(home);

            // Another player waits in a match of the live tournament, which the user joins.
            JSONObject other = new JSONObject(RematchTest.call("POST", "/v1/users", null, "{\"password\":\"pw\"}"));
            String otherId = other.getString("id");
            String token = new JSONObject(RematchTest.call("POST", "/oauth/token", null, "grant_type=password&username="
                    + other.getString("username") + "&password=pw")).getString("access_token");

            // Handed to the game without its connect token, the match does not connect and is aborted.
            RematchTest.call("POST", "/v1/users/" + otherId + "/matches", token, "{\"tournament\":\"3\"}");
            JSONObject match = new JSONObject(
                    script.call("POST", "/v1/users/" + userId + "/matches", "{\"tournament\":\"3\"}"));
            String abortedId = match.getString("id");
            // connect_token is removed from the server's response before the match is passed to
            // ReactVersusManagerModule, which is what makes this match the aborted one.
            match.remove("connect_token");
            JSONObject tournament = new JSONObject(script.call("GET", "/v1/tournaments/3", null));
            home.getReactInstanceManager().getCurrentReactContext().getNativeModule(ReactVersusManagerModule.class)
                    .passControlToPublisherForJoin(HomeScript.toMap(tournament), HomeScript.toMap(match));
            String state = "playing";
            // Polls for up to 200 steps and stops as soon as the state is no longer "playing". The
            // assertion then requires that the state it stopped on is ABORTED.
            for (int i = 0; i < 200 && "playing".equals(state); i++) {
                device.step();
                state = player(script.match(userId, abortedId), userId).getString("state");
            }
            assertEquals("ABORTED", state);
            assertFalse(Lanravo.isMatchInProgress());

            // With its token the match connects, and the game, its sync delegate, sends and scores.
            RematchTest.call("POST", "/v1/users/" + otherId + "/matches", token, "{\"tournament\":\"3\"}");
            String matchId = script.playMatch(userId, "Live Duel").getString("id");
            ExampleGameActivity game = device.runUntilFront(ExampleGameActivity.class, Duration.ofSeconds(30));
            // The front game activity must be LanravoSync's delegate, with one connected player
            // counted.
            assertSame(game, LanravoSync.getDelegate());
            assertEquals(1, LanravoSync.getConnectedPlayerCount());
            // The game's displayed text is saved here and later compared with "Scored " plus the
            // score the server recorded.
            String scored = ((TextView) game.findViewById(android.R.id.text1)).getText().toString();

            // The other player reports too, so the match completes on the server and the SDK goes home.
            String otherPlayerId = player(script.match(userId, matchId), otherId).getString("id");
            // The opponent reports score 5 as FINISHED, so both players have reported.
            RematchTest.call("PATCH", "/v1/users/" + otherId + "/matches/" + matchId + "/players/" + otherPlayerId,
                    token, "{\"score\":5,\"state\":\"FINISHED\"}");
            device.runUntilFront(HomeActivity.class, Duration.ofSeconds(60));
            JSONObject player = player(script.match(userId, matchId), userId);
            assertEquals("FINISHED", player.getString("state"));
            assertEquals(scored, "Scored " + player.getInt("score"));
        } finally {
            server.destroy();
        }
    }

    /** The user's player in the match. */
    private static JSONObject player(JSONObject match, String userId) throws Exception {
        // The loop has no bound: if no player has the user id, getJSONObject throws JSONException
        // once i passes the end of the array.
        JSONArray players = match.getJSONArray("players");
        for (int i = 0; ; i++) {
            if (userId.equals(players.getJSONObject(i).getString("user_id"))) {
                return players.getJSONObject(i);
            }
        }
    }
}
