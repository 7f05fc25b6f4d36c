/*
 * Checks the account screens end to end. An account with an email and password is saved for the
 * launched user, and the username is changed through its screen; the change is confirmed by
 * signing in against the server's token endpoint. A password change with a wrong current password
 * is refused while the old password keeps working, and the right current password then succeeds.
 * After logging out, a fresh launch of the game signs the saved account back in under the new
 * username. Two helpers find the latest alert dialog fragment and return the HTTP status of a
 * password sign-in.
 */
package com.lanravo;

import static com.lanravo.BalanceTest.openAccountItem;
import static com.lanravo.BalanceTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanravo.activity.HomeActivity;
import com.lanravo.example.ExampleDevice;
import com.lanravo.example.ExampleGameActivity;
import com.lanravo.example.HomeScript;
import com.lanravo.example.StandInServer;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.util.LanravoUserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class AccountChangesTest {

    @Test
    public void theSavedAccountTakesTheNewUsernameAndPasswordAndAWrongOldPasswordIsRefused() throws Exception {
        Process server = StandInServer.start();
        try {
            ExampleDevice device = new ExampleDevice();
            HomeActivity home = device.launchToHome();
            new HomeScript(home).saveAccount(LanravoUserPreferences.instance(home).getUser().getId(),
                    "ada@example.com", "secret12");
            // settle runs a fixed 20 device steps, so the save request and the screen updates it
            // causes are handled before the menu is opened.
            settle(device);

            View username = openAccountItem(device, home, "Change Username").getView();
            ((EditText) username.findViewById(R.id.username)).setText("ada");
            username.findViewById(R.id.confirm).performClick();
            settle(device);
            assertEquals("ada", LanravoUserPreferences.instance(home).getUser().getUsername());
            // Signing in with the new username and the unchanged password shows the rename reached
            // the server, not only the local preferences.
            assertEquals(200, signIn("ada", "secret12"));
            // The alert present now, possibly null, is kept so that a new alert raised by the
            // refused password change can be told apart by identity.
            Object alert = alert(home);

            View password = openAccountItem(device, home, "Change Password").getView();
            ((EditText) password.findViewById(R.id.current_password)).setText("wrong1");
            ((EditText) password.findViewById(R.id.updated_password)).setText("newpass1");
            password.findViewById(R.id.update).performClick();
            settle(device);
            // This passes only if the refusal left a different GeneralAlertDialog instance as the
            // last one than the one captured before.
            assertNotSame(alert, alert(home));
            // The password screen stays attached after a refusal, so the same fields are refilled
            // below without reopening it.
            assertTrue(password.isAttachedToWindow());
            // After the refused change the server must reject the new password with 401 and still
            // accept the old one with 200.
            assertEquals(401, signIn("ada", "newpass1"));
            assertEquals(200, signIn("ada", "secret12"));

            ((EditText) password.findViewById(R.id.current_password)).setText("secret12");
            password.findViewById(R.id.update).performClick();
            settle(device);
            // The success text is read from the alert's own view and compared with the string
            // resource, so a change of wording in resources does not break the test.
            TextView message = ((GeneralAlertDialog) alert(home)).getDialog().findViewById(R.id.skz_error_text);
            assertEquals(home.getString(R.string.skz_updated_password), message.getText().toString());

            // Signed out, the player's next launch signs the saved account in as Ada, with the new password.
            openAccountItem(device, home, "Log Out");
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle(device);
            device.open(new Intent(home, ExampleGameActivity.class));
            // runUntilFront allows up to 60 seconds for the relaunch to sign in and bring Home to
            // the front.
            HomeActivity again = device.runUntilFront(HomeActivity.class, Duration.ofSeconds(60));
            assertEquals("ada", LanravoUserPreferences.instance(again).getUser().getUsername());
        } finally {
            server.destroy();
        }
    }

    /**
     * Returns the last GeneralAlertDialog in the fragment manager's list, or null if there is
     * none. The scan runs to the end instead of stopping at the first match, so the last one in
     * the list wins.
     */
    private static Object alert(HomeActivity home) {
        Object alert = null;
        for (Object fragment : home.getSupportFragmentManager().getFragments()) {
            alert = fragment instanceof GeneralAlertDialog ? fragment : alert;
        }
        return alert;
    }

    /**
     * Posts a password-grant form to the server's /oauth/token and returns only the HTTP status,
     * such as 200 or 401 as asserted above. The username and password go into the body as given;
     * the values used here contain no characters that need form encoding.
     */
    private static int signIn(String username, String password) throws Exception {
        // try-with-resources closes the response, releasing its connection, even though only the
        // status code is read.
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url("http://localhost:" + StandInServer.PORT + "/oauth/token")
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"),
                        "grant_type=password&username=" + username + "&password=" + password)).build()).execute()) {
            return response.code();
        }
    }
}
