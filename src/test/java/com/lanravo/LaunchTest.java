package com.lanravo;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.lanravo.activity.HomeActivity;
import com.lanravo.example.ExampleDevice;
import com.lanravo.example.ExampleGameActivity;
import com.lanravo.example.StandInServer;
import com.lanravo.util.LanravoUserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void theExampleGamesLaunchSignsThePlayerInAndReachesHome() throws Exception {
        Process server = StandInServer.start();
        try {
            ExampleDevice device = new ExampleDevice();
            device.open(new Intent(RuntimeEnvironment.getApplication(), ExampleGameActivity.class));

            HomeActivity home = device.runUntilFront(HomeActivity.class, Duration.ofSeconds(60));
            assertNotNull(LanravoUserPreferences.instance(home).getUser());
        } finally {
            server.destroy();
        }
    }
}
