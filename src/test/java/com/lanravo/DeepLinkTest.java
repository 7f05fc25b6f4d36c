package com.lanravo;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import com.facebook.react.bridge.ReactContext;
import com.lanravo.activity.HomeActivity;
import com.lanravo.example.ExampleDevice;
import com.lanravo.example.StandInServer;
import com.lanravo.react.LanravoModule;
import com.lanravo.util.LanravoUserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Test
    public void aLanravoLinkOpenedWhileTheHomeIsUpTakesThePlayerToItsScreen() throws Exception {
        Process server = StandInServer.start();
        try {
            ExampleDevice device = new ExampleDevice();
            HomeActivity home = device.launchToHome();
            ReactContext react = home.getReactInstanceManager().getCurrentReactContext();
            List<Object[]> jsCalls = react.getJSCalls();
            react.getNativeModule(LanravoModule.class).homeScreenMountChanged(true);

            // The player has been through the tutorials, the match stream's among them.
            LanravoUserPreferences.instance(home).setSeenFTUE(true);
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("lanravo://open?link=showStore"));
            ActivityInfo dispatcher = home.getPackageManager().resolveActivity(link, 0).activityInfo;
            device.open(link.setClassName(dispatcher.packageName, dispatcher.name));
            for (int i = 0; i < 10; i++) {
                device.step();
            }
            assertTrue(jsCalls.stream().anyMatch(call -> Arrays.equals(new Object[]{"switchToTab", "STORE"}, call)));
        } finally {
            server.destroy();
        }
    }
}
