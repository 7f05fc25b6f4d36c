/*
 * Checks the Friends screen opened through LanravoModule. Once the server's invitation has
 * arrived, the reward reads $5.00. Tapping invite starts a chooser whose wrapped share intent
 * carries the text "Play me!".
 */
package com.lanravo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.facebook.react.bridge.WritableNativeMap;
import com.lanravo.activity.HomeActivity;
import com.lanravo.example.ExampleDevice;
import com.lanravo.example.StandInServer;
import com.lanravo.fragment.FriendsFragment;
import com.lanravo.react.LanravoModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    @Test
    public void thePlayerSharesTheInvitationTheServerOffers() throws Exception {
        Process server = StandInServer.start();
        try {
            ExampleDevice device = new ExampleDevice();
            HomeActivity home = device.launchToHome();

            home.getReactInstanceManager().getCurrentReactContext().getNativeModule(LanravoModule.class)
                    .gotoDestination("Friends", new WritableNativeMap(), new WritableNativeMap());
            FriendsFragment friends = null;
            // Steps up to 100 times until a FriendsFragment has a view and a non-empty reward
            // text, which shows the server's answer has been shown. If none appears, friends stays
            // null and the assertion below throws NullPointerException.
            for (int i = 0; i < 100 && friends == null; i++) {
                device.step();
                for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                    if (f instanceof FriendsFragment && f.getView() != null
                            && !"".contentEquals(((TextView) f.getView().findViewById(R.id.rewardValue)).getText())) {
                        friends = (FriendsFragment) f;
                    }
                }
            }
            assertEquals("$5.00", ((TextView) friends.getView().findViewById(R.id.rewardValue)).getText().toString());

            friends.getView().findViewById(R.id.inviteButton).performClick();
            // The started activity is read from the application's shadow, not the activity's.
            Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Intent.createChooser keeps the share intent under EXTRA_INTENT, so it is unwrapped
            // before its text is checked.
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("Play me!", share.getStringExtra(Intent.EXTRA_TEXT));
        } finally {
            server.destroy();
        }
    }
}
