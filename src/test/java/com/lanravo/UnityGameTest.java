/*
 * Runs the SDK as embedded in a Unity game. It sets manifest meta-data, opens
 * ExampleUnityGameActivity, has the new player pick an avatar and play a Head to Head match, then
 * reports a score. It checks private fields of GameActivityDelegate read by reflection, the
 * messages recorded by UnityPlayer and, by polling, the player's final state and score on the
 * server.
 */
package com.lanravo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Presentation;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanravo.activity.HomeActivity;
import com.lanravo.example.ExampleDevice;
import com.lanravo.example.ExampleUnityGameActivity;
import com.lanravo.example.HomeScript;
import com.lanravo.example.StandInServer;
import com.lanravo.util.GameActivityDelegate;
import com.lanravo.util.LanravoUserPreferences;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UnityGameTest {

    @Test
    public void aUnityGameKeepsTheHomeGetsItsMatchAndItsScoreReachesTheServer() throws Exception {
        Process server = StandInServer.start();
        try {
            // The app is the example game built with Unity.
            Application app = RuntimeEnvironment.getApplication();
            // Robolectric's mutable package info exposes the app's manifest meta-data, so the
            // flags can be set before the SDK reads them. Both values are strings.
            Bundle settings = shadowOf(app.getPackageManager())
                    .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
            settings.putString("lanravo_is_unity", "true");
            settings.putString("lanravo_game_activity", ExampleUnityGameActivity.class.getName());

            ExampleDevice device = new ExampleDevice();
            device.open(new Intent(app, ExampleUnityGameActivity.class));
            // The new player picks an avatar and is handed the practice match.
            HomeActivity home = device.runUntilFront(HomeActivity.class, Duration.ofSeconds(60),
                    "SKZ_PICK_AVATAR_FRAGMENT", R.id.skz_btn_next);
            String userId = LanravoUserPreferences.instance(home).getUser().getId();

            // The home is kept: its JS runs (a home whose Unity activity is gone makes no React context).
            HomeScript script = new HomeScript(home);
            String matchId = script.playMatch(userId, "Head to Head").getString("id");
            ExampleUnityGameActivity game = device.runUntilFront(ExampleUnityGameActivity.class,
                    Duration.ofSeconds(30), "TUTORIAL_FRAGMENT", R.id.ok_button);
            // The engine's view is shown on the delegate's presentation, whose frames are recorded.
            GameActivityDelegate delegate = GameActivityDelegate.getInstance(game);
            // BalanceTest.until steps the device until the delegate holds a presentation and its
            // recording flag is true.
            BalanceTest.until(device, () -> ReflectionHelpers.getField(delegate, "mGamePresentation") != null
                    && ReflectionHelpers.<Boolean>getField(delegate, "mIsRecording"));
            Presentation presentation = ReflectionHelpers.getField(delegate, "mGamePresentation");
            // The engine view's root must be the presentation window's decor view, meaning the
            // view is hosted in that window.
            assertSame(presentation.getWindow().getDecorView(),
                    ReflectionHelpers.<View>getField(delegate, "mGameView").getRootView());
            assertNotNull(ReflectionHelpers.getField(delegate, "mEncoderGLSurface"));
            String begin = null;
            // Scans every recorded UnityPlayer message and keeps the payload of the last
            // "OnMatchWillBegin" sent to "LanravoDelegate".
            for (String[] message : UnityPlayer.getMessages()) {
                if ("LanravoDelegate".equals(message[0]) && "OnMatchWillBegin".equals(message[1])) {
                    begin = message[2];
                }
            }
            // The payload is match JSON whose id must be the match HomeScript started.
            assertEquals(matchId, new JSONObject(begin).getString("id"));

            // The game's scene plays the match and reports its score, through the player's activity.
            Lanravo.reportScore(UnityPlayer.currentActivity, new BigDecimal(321));
            device.runUntilFront(HomeActivity.class, Duration.ofSeconds(60));
            // Takes the first player in the match, without matching on user id.
            JSONObject player = script.match(userId, matchId).getJSONArray("players").getJSONObject(0);
            // Polls for up to 200 steps while the first player is still "playing", then requires
            // FINISHED with score 321.
            for (int i = 0; i < 200 && "playing".equals(player.getString("state")); i++) {
                device.step();
                player = script.match(userId, matchId).getJSONArray("players").getJSONObject(0);
            }
            assertEquals("FINISHED", player.getString("state"));
            assertEquals(321, player.getInt("score"));
        } finally {
            server.destroy();
        }
    }
}
