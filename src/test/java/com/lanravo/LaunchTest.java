package com.lanravo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;

import com.lanravo.activity.HomeActivity;
import com.lanravo.example.ExampleDevice;
import com.lanravo.example.StandInServer;
import com.lanravo.react.LanravoAPIManagerModule;
import com.lanravo.util.LanravoUserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void theExampleGamesLaunchSignsThePlayerInAndReachesHome() throws Exception {
        Process server = StandInServer.start();
        try {
            ExampleDevice device = new ExampleDevice();
            HomeActivity home = device.launchToHome();
            assertNotNull(LanravoUserPreferences.instance(home).getUser());

            // The home's JS asks for an error dialog from its own thread; it shows, and Retry
            // answers true.
            Object[] answer = new Object[1];
            // The request is made on its own thread and joined before any step, so the dialog is
            // only asked for here; the first device.step() gives the device a turn to show it, and
            // the second, after the click, a turn to deliver the result into answer.
            Thread js = new Thread(() -> home.getReactInstanceManager().getCurrentReactContext()
                    .getNativeModule(LanravoAPIManagerModule.class)
                    .displayDialogForError("Try again?", 4, args -> answer[0] = args[0]));
            js.start();
            js.join();
            device.step();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            device.step();
            assertEquals(true, answer[0]);
        } finally {
            server.destroy();
        }
    }
}
