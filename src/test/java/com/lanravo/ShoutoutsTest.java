/*
 * Opens the shoutouts screen through LanravoModule.gotoDestination and checks the owned and locked
 * rows. It buys the locked row through the purchase dialog's positive button, then checks that the
 * screen closed and which JS call was made last. Reopening the screen must then show both
 * collected and the bought text as the taunt. openShoutouts is used for both openings.
 */
package com.lanravo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.react.bridge.ReactContext;
import com.lanravo.activity.HomeActivity;
import com.lanravo.example.ExampleDevice;
import com.lanravo.example.StandInServer;
import com.lanravo.fragment.ShoutoutsFragment;
import com.lanravo.react.LanravoModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShoutoutsTest {

    @Test
    public void aShoutoutBoughtFromTheListIsCollectedOnTheServer() throws Exception {
        Process server = StandInServer.start();
        try {
            ExampleDevice device = new ExampleDevice();
            HomeActivity home = device.launchToHome();
            ReactContext react = home.getReactInstanceManager().getCurrentReactContext();
            // The list is captured once before any action; the later checks read its last entry.
            List<Object[]> jsCalls = react.getJSCalls();

            ShoutoutsFragment shoutouts = openShoutouts(device, home, react);
            // No taunt text is shown before the purchase.
            assertEquals("", text(shoutouts.getView(), R.id.skz_shoutout_taunt_text));
            assertEquals("1/2 Collected", text(shoutouts.getView(), R.id.skz_shoutout_collected));
            RecyclerView list = shoutouts.getView().findViewById(R.id.shoutout_list);
            // The rows are taken by laid-out child position: child 0 is expected to be owned and
            // child 2 locked.
            View owned = list.getChildAt(0);
            View locked = list.getChildAt(2);
            assertEquals(View.GONE, owned.findViewById(R.id.skz_shoutout_lock).getVisibility());
            assertEquals("Too easy", text(locked, R.id.skz_shoutout_text));
            // The locked row must show the text "Too easy" and a cost of "20", and the same text
            // must become the taunt after the purchase.
            assertEquals("20", text(locked, R.id.skz_shoutout_cost));

            locked.findViewById(R.id.skz_shoutout_item).performClick();
            // One step is enough for the dialog tagged "shoutout_purchase_dialog" to be added
            // before it is read.
            device.step();
            DialogFragment purchase = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("shoutout_purchase_dialog");
            ((AlertDialog) purchase.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            for (int i = 0; i < 20; i++) {
                device.step();
            }
            // After the purchase the screen must no longer be added.
            assertFalse(shoutouts.isAdded());
            // The name of the last JS call is at index 0 of the last recorded entry.
            assertEquals("PushPlayerProfileOTA", jsCalls.get(jsCalls.size() - 1)[0]);

            // A new fragment is looked up, because the earlier one was removed.
            shoutouts = openShoutouts(device, home, react);
            assertEquals("2/2 Collected", text(shoutouts.getView(), R.id.skz_shoutout_collected));
            assertEquals("Too easy", text(shoutouts.getView(), R.id.skz_shoutout_taunt_text));
        } finally {
            server.destroy();
        }
    }

    private static ShoutoutsFragment openShoutouts(ExampleDevice device, HomeActivity home, ReactContext react) throws Exception {
        // Opens the screen by the "PurchaseTaunt" destination, steps 20 times, then returns the
        // first ShoutoutsFragment in the manager's list or fails.
        react.getNativeModule(LanravoModule.class).gotoDestination("PurchaseTaunt", null, null);
        for (int i = 0; i < 20; i++) {
            device.step();
        }
        for (android.support.v4.app.Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShoutoutsFragment) {
                return (ShoutoutsFragment) fragment;
            }
        }
        throw new AssertionError("No shoutouts screen");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
