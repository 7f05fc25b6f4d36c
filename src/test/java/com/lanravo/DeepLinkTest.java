package com.lanravo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableNativeMap;
import com.lanravo.activity.HomeActivity;
import com.lanravo.example.ExampleDevice;
import com.lanravo.example.StandInServer;
import com.lanravo.react.LanravoModule;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.deeplink.DeepLinkHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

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
            // Marking the home as mounted lets the first link be handled at once rather than held.
            react.getNativeModule(LanravoModule.class).homeScreenMountChanged(true);

            // The player has been through the tutorials, the match stream's among them.
            LanravoUserPreferences.instance(home).setSeenFTUE(true);
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("lanravo://open?link=showStore"));
            // The package manager finds the activity declared for this VIEW intent. The intent is
            // aimed at it explicitly, so the device opens the activity that resolution picks.
            ActivityInfo dispatcher = home.getPackageManager().resolveActivity(link, 0).activityInfo;
            device.open(link.setClassName(dispatcher.packageName, dispatcher.name));
            for (int i = 0; i < 10; i++) {
                device.step();
            }
            // anyMatch is used rather than the last call, since other JS calls may follow during
            // the steps.
            assertTrue(jsCalls.stream().anyMatch(call -> Arrays.equals(new Object[]{"switchToTab", "STORE"}, call)));

            // A tournament link with no slash before its template id, opened before the home has
            // mounted, is handled when it mounts, and not again on a later mount.
            LanravoModule module = react.getNativeModule(LanravoModule.class);
            module.homeScreenMountChanged(false);
            // templateId=3 in the link value is what becomes the id 3 asserted below.
            Intent tournament = new Intent(Intent.ACTION_VIEW, Uri.parse("lanravo://open?link=matchSelect?templateId=3&text=Hi"));
            device.open(tournament.setClassName(dispatcher.packageName, dispatcher.name));
            // The second homeScreenMountChanged(true) comes with no unmount in between; it shows a
            // pending link is consumed by the first mount and not delivered again.
            for (int mount = 0; mount < 2; mount++) {
                module.homeScreenMountChanged(true);
                for (int i = 0; i < 10; i++) {
                    device.step();
                }
            }
            List<Object[]> highlights = jsCalls.stream()
                    .filter(call -> DeepLinkHelper.HIGHLIGHT_TOURNAMENT_FROM_DEEP_LINK.equals(call[0]))
                    .collect(Collectors.toList());
            // Exactly one highlight call must exist across both mounts.
            assertEquals(1, highlights.size());
            assertEquals(3, ((ReadableNativeMap) highlights.get(0)[1]).getInt("id"));
        } finally {
            server.destroy();
        }
    }
}
