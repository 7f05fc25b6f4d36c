package com.lanravo;

import static org.junit.Assert.assertNotNull;

import com.lanravo.activity.HomeActivity;
import com.lanravo.example.ExampleDevice;
import com.lanravo.example.StandInServer;
import com.lanravo.util.LanravoUserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void theExampleGamesLaunchSignsThePlayerInAndReachesHome() throws Exception {
        Process server = StandInServer.start();
        try {
            ExampleDevice device = new ExampleDevice();
            // A stored user once home is reached shows that the launch signed the player in along
            // the way.
            HomeActivity home = device.launchToHome();
            assertNotNull(LanravoUserPreferences.instance(home).getUser());
        } finally {
            server.destroy();
        }
    }
}
