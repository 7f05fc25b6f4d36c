package com.lanravo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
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
public class FirstMatchTest {

    @Test
    public void aNewPlayerIsLedFromTheIntroThroughTheGameTutorialToAFirstMatch() throws Exception {
        Process server = StandInServer.start();
        try {
            ExampleDevice device = new ExampleDevice();
            HomeActivity home = device.launchToHome();
            String userId = LanravoUserPreferences.instance(home).getUser().getId();

            // The intro hands the home's JS the first match to launch.
            ReactRootView root = (ReactRootView) ((ViewGroup) home.findViewById(R.id.react_container)).getChildAt(0);
            assertTrue(root.getAppProperties().getBoolean("shouldLaunchFTUE"));

            HomeScript script = new HomeScript(home);
            String matchId = script.playMatch(userId, "Practice").getString("id");
            for (int i = 0; i < 20; i++) {
                device.step();
            }
            Fragment tutorial = home.getHomeFragmentManager().findFragmentByTag("TUTORIAL_FRAGMENT");
            tutorial.getView().findViewById(R.id.ok_button).performClick();
            device.runUntilFront(ExampleGameActivity.class, Duration.ofSeconds(30));
            device.runUntilFront(HomeActivity.class, Duration.ofSeconds(60));

            JSONObject player = script.match(userId, matchId).getJSONArray("players").getJSONObject(0);
            assertEquals("FINISHED", player.getString("state"));
        } finally {
            server.destroy();
        }
    }
}
