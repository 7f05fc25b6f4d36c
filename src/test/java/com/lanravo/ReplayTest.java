package com.lanravo;

import static org.junit.Assert.assertTrue;

import com.lanravo.activity.HomeActivity;
import com.lanravo.example.ExampleDevice;
import com.lanravo.example.ExampleGameActivity;
import com.lanravo.example.HomeScript;
import com.lanravo.example.StandInServer;
import com.lanravo.fragment.WatchReplayFragment;
import com.lanravo.util.LanravoUserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ReplayTest {

    @Test
    public void theReplayOfAPlayedMatchOpensFromHome() throws Exception {
        Process server = StandInServer.start();
        try {
            ExampleDevice device = new ExampleDevice();
            HomeActivity home = device.launchToHome();
            String userId = LanravoUserPreferences.instance(home).getUser().getId();

            HomeScript script = new HomeScript(home);
            String matchId = script.playMatch(userId, "Head to Head").getString("id");
            device.runUntilFront(ExampleGameActivity.class, Duration.ofSeconds(30));
            home = device.runUntilFront(HomeActivity.class, Duration.ofSeconds(60));

            new HomeScript(home).watchReplay(userId, matchId);
            for (int i = 0; i < 20; i++) {
                device.step();
            }
            assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.contents_container) instanceof WatchReplayFragment);
        } finally {
            server.destroy();
        }
    }
}
