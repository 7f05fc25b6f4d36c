/*
 * Checks signing in from the home screen. A player is made first with MyAccountTest.signUp, and
 * the home's React module then opens the SignIn destination. Three attempts follow: a wrong
 * password, which brings the sign-in error dialog; the right password while /v1/user answers 500,
 * toggled with a "500 " prefix; and the right password again after the route is restored. The last
 * attempt must end with a new HomeActivity for that user. Each wait is a loop of device steps with
 * a fixed limit, followed by an assertion.
 */
package com.lanravo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.example.ExampleDevice;
import com.lanravo.example.StandInServer;
import com.lanravo.fragment.MyAccountFragment.MyAccountTest;
import com.lanravo.react.LanravoModule;
import com.lanravo.util.LanravoUserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void anExistingPlayerSignsInFromHomeAfterAWrongPassword() throws Exception {
        Process server = StandInServer.start();
        try {
            MyAccountTest.signUp("ada", "secret1");
            ExampleDevice device = new ExampleDevice();
            HomeActivity home = device.launchToHome();
            home.getReactInstanceManager().getCurrentReactContext().getNativeModule(LanravoModule.class)
                    .gotoDestination("SignIn", null, null);
            device.step();
            // The fragment's view is kept and reused for all three attempts.
            View screen = home.getSupportFragmentManager().findFragmentByTag("SignInFragment").getView();

            signIn(screen, "ada", "wrong");
            // Steps at most 100 times, stopping as soon as the error dialog's tag is found.
            for (int i = 0; i < 100 && home.getSupportFragmentManager().findFragmentByTag("sign_in_error_dialog") == null; i++) {
                device.step();
            }
            assertNotNull(home.getSupportFragmentManager().findFragmentByTag("sign_in_error_dialog"));
            assertTrue(screen.findViewById(R.id.sign_in).isEnabled());

            // Signed in, but the player can't be fetched: the button is enabled again for a retry.
            StandInServer.toggle(server, "500 /v1/user");
            signIn(screen, "ada", "secret1");
            // Steps at most 100 times until the sign-in button is enabled again, which the
            // assertion then requires.
            for (int i = 0; i < 100 && !screen.findViewById(R.id.sign_in).isEnabled(); i++) {
                device.step();
            }
            assertTrue(screen.findViewById(R.id.sign_in).isEnabled());
            StandInServer.toggle(server, "500 /v1/user");

            signIn(screen, "ada", "secret1");
            // Steps at most 600 times while the old home is still in front. runUntilFront must
            // then return a HomeActivity that is not the old one, showing that home was started
            // afresh.
            for (int i = 0; i < 600 && device.front() == home; i++) {
                device.step();
            }
            assertNotSame(home, device.runUntilFront(HomeActivity.class, Duration.ofSeconds(30)));
            // The user is read through the old home's context, which still reaches the same user
            // preferences.
            assertEquals("ada", LanravoUserPreferences.instance(home).getUser().getUsername());
        } finally {
            server.destroy();
        }
    }

    /**
     * Fills both fields and taps sign in; all three attempts go through here.
     */
    private static void signIn(View screen, String username, String password) {
        ((EditText) screen.findViewById(R.id.sign_in_username)).setText(username);
        ((EditText) screen.findViewById(R.id.sign_in_password)).setText(password);
        screen.findViewById(R.id.sign_in).performClick();
    }
}
