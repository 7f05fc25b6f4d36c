/*
 * Sets up a second player directly over HTTP with OkHttp: it creates the player, gets a
 * password-grant token, plays three matches through play and claims a trophy. The launched user
 * then plays a head-to-head match. The test opens that second player's profile through
 * LanravoModule.gotoDestination and checks the username, the record rows and the trophy list.
 * Last, it rebuilds the trophy fragment from its saved state and checks that the rebuilt fragment
 * shows the same trophy count.
 */
package com.lanravo;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.bridge.WritableNativeMap;
import com.lanravo.activity.HomeActivity;
import com.lanravo.example.ExampleDevice;
import com.lanravo.example.ExampleGameActivity;
import com.lanravo.example.HomeScript;
import com.lanravo.example.StandInServer;
import com.lanravo.fragment.GeneralTrophiesFragment;
import com.lanravo.react.LanravoModule;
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

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void anotherPlayersProfileShowsTheirRecordAndTheRecordAgainstTheUser() throws Exception {
        Process server = StandInServer.start();
        try {
            ExampleDevice device = new ExampleDevice();
            HomeActivity home = device.launchToHome();

            // Another player plays the practice match that the user's first match waits in, then
            // one alone, then waits in a head to head match that the user joins.
            JSONObject other = new JSONObject(call("POST", "/v1/users", null, "{\"password\":\"pw\"}"));
            String otherId = other.getString("id");
            // The token body does not start with "{", so call sends it as form-encoded, which the
            // password grant expects.
            String token = new JSONObject(call("POST", "/oauth/token", null, "grant_type=password&username="
                    + other.getString("username") + "&password=pw")).getString("access_token");
            // play is called twice with tournament "1" and once with "2", in the order the comment
            // above gives.
            play(token, otherId, "1");
            play(token, otherId, "1");
            play(token, otherId, "2");
            // One trophy is claimed, which is why exactly one trophy item is expected later.
            call("PATCH", "/v1/users/" + otherId + "/trophies/t1", token, "{\"state\":\"CLAIMED\"}");
            new HomeScript(home).playMatch(LanravoUserPreferences.instance(home).getUser().getId(), "Head to Head");
            device.runUntilFront(ExampleGameActivity.class, Duration.ofSeconds(30));
            // home is reassigned because the HomeActivity in front after the match may not be the
            // one returned by launchToHome.
            home = device.runUntilFront(HomeActivity.class, Duration.ofSeconds(60));

            // The home's JS opens a player's profile with the player's id.
            WritableNativeMap extras = new WritableNativeMap();
            // The profile to show is passed as "user_id" in the extras map, not in the layout
            // argument, which is null here.
            extras.putString("user_id", otherId);
            home.getReactInstanceManager().getCurrentReactContext().getNativeModule(LanravoModule.class)
                    .gotoDestination("Profile", null, extras);
            for (int i = 0; i < 40; i++) {
                device.step();
            }

            assertEquals(other.getString("username"),
                    ((TextView) home.findViewById(R.id.skz_profile_username)).getText().toString());
            ViewGroup record = home.findViewById(R.id.skz_profile_record_view);
            // The full record view holds 3 children; clicking the versus button changes it to 2,
            // with no device steps in between.
            assertEquals(3, record.getChildCount());
            View versus = home.findViewById(R.id.skz_profile_view_vs_you_btn);
            assertEquals(View.VISIBLE, versus.getVisibility());
            versus.performClick();
            assertEquals(2, record.getChildCount());

            // The player's trophies open from the profile.
            home.findViewById(R.id.skz_profile_view_trophies_btn).performClick();
            for (int i = 0; i < 40; i++) {
                device.step();
            }
            GeneralTrophiesFragment trophies = (GeneralTrophiesFragment)
                    home.getSupportFragmentManager().findFragmentByTag("trophies");
            assertEquals(1, trophies.getAdapter().getItemCount());

            // Restored from its saved state, as after a rotation, the screen shows the same trophies.
            FragmentManager fragments = home.getSupportFragmentManager();
            // The new fragment gets the old one's arguments and the state saved by
            // saveFragmentInstanceState. It replaces the content under the same "trophies" tag, so
            // the state path alone has to restore the item count.
            GeneralTrophiesFragment restored = new GeneralTrophiesFragment();
            restored.setArguments(trophies.getArguments());
            restored.setInitialSavedState(fragments.saveFragmentInstanceState(trophies));
            fragments.beginTransaction().replace(R.id.contents_container, restored, "trophies").commit();
            for (int i = 0; i < 40; i++) {
                device.step();
            }
            assertEquals(1, restored.getAdapter().getItemCount());
        } finally {
            server.destroy();
        }
    }

    /** Joins a match of the tournament as the other player (its last player) and reports a score of zero. */
    private static void play(String token, String userId, String tournamentId) throws Exception {
        // The match is created as the given user, with the tournament id sent in a JSON body.
        JSONObject match = new JSONObject(call("POST", "/v1/users/" + userId + "/matches", token,
                "{\"tournament\":\"" + tournamentId + "\"}"));
        JSONArray players = match.getJSONArray("players");
        String playerId = players.getJSONObject(players.length() - 1).getString("id");
        // The chosen player's score is set to 0 and its state to FINISHED in one PATCH.
        call("PATCH", "/v1/users/" + userId + "/matches/" + match.getString("id") + "/players/" + playerId,
                token, "{\"score\":0,\"state\":\"FINISHED\"}");
    }

    /**
     * Every request is sent with a body, so body must not be null. A body starting with "{" is
     * sent as JSON, and any other body as form-encoded.
     */
    private static String call(String method, String path, String token, String body) throws Exception {
        Request.Builder request = new Request.Builder().url("http://localhost:" + StandInServer.PORT + path)
                .method(method, RequestBody.create(MediaType.parse(body.startsWith("{")
                        ? "application/json" : "application/x-www-form-urlencoded"), body));
        // The bearer header is added only when a token is given; the user and token requests go
        // out without one.
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        return new OkHttpClient().newCall(request.build()).execute().body().string();
    }
}
