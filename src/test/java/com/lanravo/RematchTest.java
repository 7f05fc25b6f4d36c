/*
 * Tests rematches through the app's UserApi against a second player created over OkHttp. The user
 * joins the second player's waiting head-to-head match and plays it. A rematch is then created
 * from that match. Next, two rematch challenges from the other player are made, one accepted and
 * one declined. Each API callback goes to a Result, whose await steps the device until the
 * callback has run.
 */
package com.lanravo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanravo.activity.HomeActivity;
import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi;
import com.lanravo.example.ExampleDevice;
import com.lanravo.example.ExampleGameActivity;
import com.lanravo.example.HomeScript;
import com.lanravo.example.StandInServer;
import com.lanravo.model.Match;
import com.lanravo.model.Tournament;
import com.lanravo.util.LanravoUserPreferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@RunWith(RobolectricTestRunner.class)
public class RematchTest {

    @Test
    public void aFinishedMatchIsRematchedAndChallengesAreAcceptedOrDeclined() throws Exception {
        Process server = StandInServer.start();
        try {
            ExampleDevice device = new ExampleDevice();
            HomeActivity home = device.launchToHome();
            String userId = LanravoUserPreferences.instance(home).getUser().getId();
            UserApi api = ApiClient.getInstance(home).user();

            // Another player waits in a head to head match that the user joins and plays.
            JSONObject other = new JSONObject(call("POST", "/v1/users", null, "{\"password\":\"pw\"}"));
            String otherId = other.getString("id");
            String token = new JSONObject(call("POST", "/oauth/token", null, "grant_type=password&username="
                    + other.getString("username") + "&password=pw")).getString("access_token");
            // The other player's match in tournament "2" is created first, so the user's match
            // must join it; the next assertion checks the ids match.
            JSONObject waiting = new JSONObject(call("POST", "/v1/users/" + otherId + "/matches", token,
                    "{\"tournament\":\"2\"}"));
            HomeScript script = new HomeScript(home);
            String matchId = script.playMatch(userId, "Head to Head").getString("id");
            assertEquals(waiting.getString("id"), matchId);
            device.runUntilFront(ExampleGameActivity.class, Duration.ofSeconds(30));
            home = device.runUntilFront(HomeActivity.class, Duration.ofSeconds(60));

            // The results' rematch challenges the other player to the same tournament.
            Match previous = Lanravo.GSON.fromJson(script.match(userId, matchId).toString(), Match.class);
            // The tournament taken is index 1 in the first category's "tournaments" array.
            Tournament tournament = Lanravo.GSON.fromJson(new JSONArray(script.call("GET", "/v1/tournament_categories", null))
                    .getJSONObject(0).getJSONArray("tournaments").getJSONObject(1).toString(), Tournament.class);
            Result<Match> rematch = new Result<>();
            api.createRematch(userId, new UserApi.Rematch(home, tournament, previous), rematch);
            assertTrue(rematch.await(device).isRematch());
            // The check is a substring search on the raw response body of the other player's match
            // list.
            assertTrue(call("GET", "/v1/users/" + otherId + "/matches", token, null).contains(rematch.value.getId()));

            // The other player's rematch challenges are accepted or declined by the user.
            String body = "{\"tournament\":\"2\",\"is_rematch\":true,\"previous_match_id\":\"" + matchId + "\"}";
            // Both POSTs send the same body; each returns its own match id, and one is accepted
            // while the other is declined.
            String accepted = new JSONObject(call("POST", "/v1/users/" + otherId + "/matches", token, body)).getString("id");
            String declined = new JSONObject(call("POST", "/v1/users/" + otherId + "/matches", token, body)).getString("id");
            Result<Match> accept = new Result<>();
            api.acceptMatch(userId, accepted, new UserApi.AcceptRematch(home), accept);
            // Accepting must yield a match with two players.
            assertEquals(2, accept.await(device).getPlayers().size());
            Result<Response> decline = new Result<>();
            api.declineMatch(userId, declined, decline);
            // Only completion matters here; await throws if the decline failed.
            decline.await(device);
            // Again a substring search on the raw body: the accepted id must appear in it and the
            // declined id must not.
            String mine = script.call("GET", "/v1/users/" + userId + "/matches", null);
            assertTrue(mine.contains(accepted));
            assertTrue(!mine.contains(declined));
        } finally {
            server.destroy();
        }
    }

    /** Holds what a call's callback got, failing the test on an error. */
    private static final class Result<T> implements Callback<T> {
        /**
         * Set by success; it stays null on failure or when the response has no body.
         */
        T value;
        RetrofitError error;
        /**
         * Set by either callback, so await can stop stepping early.
         */
        boolean done;

        @Override
        public void success(T t, Response response) {
            value = t;
            done = true;
        }

        @Override
        public void failure(RetrofitError e) {
            error = e;
            done = true;
        }

        T await(ExampleDevice device) throws Exception {
            // Steps at most 200 times and stops as soon as a callback has run.
            for (int i = 0; i < 200 && !done; i++) {
                device.step();
            }
            if (error != null) {
                // A stored failure is rethrown as the RetrofitError itself.
                throw error;
            }
            // If neither callback ran within the 200 steps, the test fails here.
            assertTrue(done);
            return value;
        }
    }

    /**
     * When body is null, no method or body is set, so the request is a GET. try-with-resources
     * closes the response after its body is read.
     */
    static String call(String method, String path, String token, String body) throws Exception {
        Request.Builder request = new Request.Builder().url("http://localhost:" + StandInServer.PORT + path);
        if (body != null) {
            request.method(method, RequestBody.create(MediaType.parse(body.startsWith("{")
                    ? "application/json" : "application/x-www-form-urlencoded"), body));
        }
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }
}
