/*
 * Covers two account emails, both reached through LanravoModule.gotoDestination. On the sign in
 * screen, forgot password is submitted with the saved email; the dialog must then close and an
 * alert must carry the reset-sent message. On the verification screen, tapping send must change
 * the button to its resend text. alert finds the alert fragment for the first check.
 */
package com.lanravo;

import static com.lanravo.BalanceTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;
import android.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;

import com.lanravo.activity.HomeActivity;
import com.lanravo.example.ExampleDevice;
import com.lanravo.example.HomeScript;
import com.lanravo.example.StandInServer;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.react.LanravoModule;
import com.lanravo.util.LanravoUserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgotAndVerifyTest {

    @Test
    public void aResetEmailGoesToAKnownEmailAndAVerificationEmailIsSent() throws Exception {
        Process server = StandInServer.start();
        try {
            ExampleDevice device = new ExampleDevice();
            HomeActivity home = device.launchToHome();
            // Saving an account first gives the reset request an email the server knows.
            new HomeScript(home).saveAccount(LanravoUserPreferences.instance(home).getUser().getId(),
                    "ada@example.com", "secret12");
            LanravoModule module = home.getReactInstanceManager().getCurrentReactContext()
                    .getNativeModule(LanravoModule.class);

            // Forgot password, from the sign in screen.
            module.gotoDestination("SignIn", null, null);
            settle(device);
            home.getSupportFragmentManager().findFragmentByTag("SignInFragment").getView()
                    .findViewById(R.id.sign_in_forgot_password).performClick();
            settle(device);
            // The support DialogFragment holds a framework AlertDialog; the cast gives access to
            // its username field and positive button.
            AlertDialog forgot = (AlertDialog) ((android.support.v4.app.DialogFragment) home.getSupportFragmentManager()
                    .findFragmentByTag("forgot_login_dialog")).getDialog();
            ((EditText) forgot.findViewById(R.id.username)).setText("ada@example.com");
            forgot.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            settle(device);
            // The alert is checked by the message resource id stored in its arguments under
            // ".messageID", not by rendered text.
            assertEquals(R.string.skz_password_reset_sent, alert(home).getArguments().getInt(".messageID"));
            // A null lookup shows the forgot dialog was dismissed after a successful send.
            assertNull(home.getSupportFragmentManager().findFragmentByTag("forgot_login_dialog"));

            // Email verification, as the home's JS opens it.
            module.gotoDestination("EmailVerification", null, null);
            settle(device);
            Button send = home.findViewById(R.id.skz_verify_email_send);
            send.performClick();
            settle(device);
            // The button's text switching to the resend string is the only sign checked that the
            // send succeeded.
            assertEquals(home.getString(R.string.skz_verify_email_resend), send.getText().toString());
        } finally {
            server.destroy();
        }
    }

    /**
     * Returns the last GeneralAlertDialog in the fragment list, or null if none, already cast so
     * its arguments can be read.
     */
    static GeneralAlertDialog alert(HomeActivity home) {
        GeneralAlertDialog alert = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            alert = fragment instanceof GeneralAlertDialog ? (GeneralAlertDialog) fragment : alert;
        }
        return alert;
    }
}
