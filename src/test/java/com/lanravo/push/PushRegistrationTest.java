/*
 * Checks that reaching home starts the push registration service, and that running it posts the
 * device's Firebase token to the server for the player. It then checks that a push for this game
 * with a badge that is not a number still starts the routing service, with a badge of -1. Started
 * services are taken one by one from Robolectric's shadow application, and the registration intent
 * service is run by hand with the intent that was found.
 */
package com.lanravo.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.lanravo.activity.HomeActivity;
import com.lanravo.example.ExampleDevice;
import com.lanravo.example.HomeScript;
import com.lanravo.example.StandInServer;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    @Test
    public void theHomeRegistersTheDevicesPushTokenForThePlayer() throws Exception {
        Process server = StandInServer.start();
        try {
            ExampleDevice device = new ExampleDevice();
            HomeActivity home = device.launchToHome();
            String userId = LanravoUserPreferences.instance(home).getUser().getId();

            // The device runs the registration service that the home started.
            Intent started;
            // Each call takes the next started-service intent, so services started before the one
            // wanted are skipped until the registration service turns up.
            do {
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            } while (!PushRegistrationService.class.getName().equals(started.getComponent().getClassName()));
            // Builds the intent service with the intent it was started with, creates it and
            // handles that intent, so registration runs within the test.
            Robolectric.buildIntentService(PushRegistrationService.class, started).create().handleIntent();

            JSONArray tokens = new JSONArray(new HomeScript(home).call("GET", "/v1/users/" + userId + "/notification_tokens", null));
            // The stored token must equal the one Firebase gives now.
            assertEquals(FirebaseInstanceId.getInstance().getToken(), tokens.getJSONObject(0).getString("token"));

            // A push for this game whose badge is no number is still routed, with no badge.
            PushListenerService.handleLanravoPush(home, Map.of(PushListenerService.GAME_ID,
                    LanravoPreferences.instance(home).getGameId(), "title", "Your turn", PushMessage.BADGE, "many"));
            do {
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            } while (!PushRoutingService.class.getName().equals(started.getComponent().getClassName()));
            // The badge "many" cannot be read as a number, and the routed message carries -1 in
            // its place.
            assertEquals(-1, started.<PushMessage>getParcelableExtra("pushMessage").badgeCount);
        } finally {
            server.destroy();
        }
    }
}
