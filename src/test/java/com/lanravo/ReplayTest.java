package com.lanravo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Presentation;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;

import com.lanravo.activity.FullScreenVideoActivity;
import com.lanravo.activity.HomeActivity;
import com.lanravo.example.ExampleDevice;
import com.lanravo.example.ExampleGameActivity;
import com.lanravo.example.HomeScript;
import com.lanravo.example.StandInServer;
import com.lanravo.fragment.WatchReplayFragment;
import com.lanravo.util.GameActivityDelegate;
import com.lanravo.util.LanravoUserPreferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ReplayTest {

    @Test
    public void aRecordedMatchIsWatchedFromItsResultsAndFullScreenAndShared() throws Exception {
        Process server = StandInServer.start();
        try {
            ExampleDevice device = new ExampleDevice();
            HomeActivity home = device.launchToHome();
            String userId = LanravoUserPreferences.instance(home).getUser().getId();

            // Another player waits in a head to head match, a tournament whose matches are recorded.
            JSONObject other = new JSONObject(RematchTest.call("POST", "/v1/users", null, "{\"password\":\"pw\"}"));
            String token = new JSONObject(RematchTest.call("POST", "/oauth/token", null, "grant_type=password&username="
                    + other.getString("username") + "&password=pw")).getString("access_token");
            RematchTest.call("POST", "/v1/users/" + other.getString("id") + "/matches", token, "{\"tournament\":\"2\"}");
            HomeScript script = new HomeScript(home);
            String matchId = script.playMatch(userId, "Head to Head").getString("id");
            ExampleGameActivity game = device.runUntilFront(ExampleGameActivity.class, Duration.ofSeconds(30));
            // The game's view is shown on the delegate's presentation, whose frames are recorded.
            GameActivityDelegate delegate = GameActivityDelegate.getInstance(game);
            // Polls for at most ten steps until the delegate has both made its presentation and
            // begun recording. The field names are read by reflection, so renaming them in
            // GameActivityDelegate breaks this loop and the checks that follow. If ten steps are
            // not enough, the presentation read next is null.
            for (int i = 0; i < 10 && (ReflectionHelpers.getField(delegate, "mGamePresentation") == null
                    || !ReflectionHelpers.<Boolean>getField(delegate, "mIsRecording")); i++) {
                device.step();
            }
            Presentation presentation = ReflectionHelpers.getField(delegate, "mGamePresentation");
            // The game's text1 view sharing its root with the presentation's decor view shows that
            // the game's content now lives in the presentation's window.
            assertSame(presentation.getWindow().getDecorView(), game.findViewById(android.R.id.text1).getRootView());
            assertTrue(ReflectionHelpers.<Boolean>getField(delegate, "mIsRecording"));
            assertNotNull(ReflectionHelpers.getField(delegate, "mEncoderGLSurface"));
            // A game that the sensor keeps in landscape is recorded as landscape.
            game.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            // isPortraitOrientation is a static method called reflectively; with sensor landscape
            // requested, it must answer false.
            assertFalse(ReflectionHelpers.<Boolean>callStaticMethod(GameActivityDelegate.class, "isPortraitOrientation"));
            // Waits up to sixty seconds for the match to end and the home to come back to the
            // front.
            home = device.runUntilFront(HomeActivity.class, Duration.ofSeconds(60));
            assertEquals(View.VISIBLE, home.findViewById(R.id.menu_replay_beta).getVisibility());

            // The player's replay is served, and the device's media player plays it.
            JSONArray players = script.match(userId, matchId).getJSONArray("players");
            // The replay URL comes from the entry at index 1 of players; the share check below
            // pairs it with the id of the entry at index 0.
            String replayUrl = players.getJSONObject(1).getString("replay_url");
            // Fetching the replay's path checks that the server actually serves the file before
            // the player is asked to play it.
            script.call("GET", new URL(replayUrl).getPath(), null);
            // Robolectric's shadow media player can only prepare a data source that has media info
            // registered for it: here a 5000 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(replayUrl), new ShadowMediaPlayer.MediaInfo(5000, 0));

            new HomeScript(home).watchReplay(userId, matchId);
            // A fixed twenty steps let the replay screen open and load before its fragment is
            // looked up in the contents container.
            for (int i = 0; i < 20; i++) {
                device.step();
            }
            WatchReplayFragment replay = (WatchReplayFragment) home.getSupportFragmentManager().findFragmentById(R.id.contents_container);
            // Once the match is over the delegate has stopped recording.
            assertFalse(ReflectionHelpers.<Boolean>getField(delegate, "mIsRecording"));
            assertNull(ReflectionHelpers.getField(delegate, "mEncoderGLSurface"));
            // A tap shows the player's controls, whose last button is full screen.
            ViewGroup video = replay.getView().findViewById(R.id.my_video_frame_layout);
            video.performClick();
            // The full-screen button is reached by position: the video frame's last child, that
            // child's first child, then that container's last child. Any change to the player's
            // view order breaks these indexes.
            ViewGroup controls = (ViewGroup) ((ViewGroup) video.getChildAt(video.getChildCount() - 1)).getChildAt(0);
            controls.getChildAt(controls.getChildCount() - 1).performClick();
            FullScreenVideoActivity full = device.runUntilFront(FullScreenVideoActivity.class, Duration.ofSeconds(5));
            assertEquals(replayUrl, full.getIntent().getStringExtra("url"));

            // Share hands out the link of the player's replay against the opponent.
            replay.getView().findViewById(R.id.shareButton).performClick();
            // The share click starts a chooser, and the text to share sits in the intent carried
            // as its EXTRA_INTENT. The expected value is the replay URL, a slash, and the id of
            // the player at index 0.
            Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(replayUrl + "/" + players.getJSONObject(0).getString("id"),
                    chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        } finally {
            // Destroyed in finally, so the server process does not outlive a failing test.
            server.destroy();
        }
    }
}
