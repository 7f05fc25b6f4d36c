/*
 * Launches to home once, then opens ExampleGameActivity again and steps until HomeActivity is in
 * front. On every step it checks that the front activity has no fragment tagged
 * "SKZ_FTUE_SLIDE_FRAGMENT". Finally it checks that the stored user id is the same as after the
 * first launch.
 */
package com.lanravo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.lanravo.activity.HomeActivity;
import com.lanravo.example.ExampleDevice;
import com.lanravo.example.ExampleGameActivity;
import com.lanravo.example.StandInServer;
import com.lanravo.util.LanravoUserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ReturningPlayerTest {

    @Test
    public void aPlayerWhoOpensTheGameAgainReachesHomeAsThemselvesWithoutTheIntro() throws Exception {
        Process server = StandInServer.start();
        try {
            ExampleDevice device = new ExampleDevice();
            HomeActivity home = device.launchToHome();
            String userId = LanravoUserPreferences.instance(home).getUser().getId();

            device.open(new Intent(home, ExampleGameActivity.class));
            // The loop stops after 600 steps or once home is in front. The intro check runs after
            // every step, so any step that shows the intro fails the test.
            for (int i = 0; i < 600 && !(device.front() instanceof HomeActivity); i++) {
                device.step();
                assertNull(((FragmentActivity) device.front()).getSupportFragmentManager()
                        .findFragmentByTag("SKZ_FTUE_SLIDE_FRAGMENT"));
            }
            // The loop above should already have reached home, so a one-second wait is enough.
            home = device.runUntilFront(HomeActivity.class, Duration.ofSeconds(1));
            assertEquals(userId, LanravoUserPreferences.instance(home).getUser().getId());
        } finally {
            server.destroy();
        }
    }
}
