package com.lanravo;

import static com.lanravo.BalanceTest.openAccountItem;
import static com.lanravo.BalanceTest.settle;
import static com.lanravo.BalanceTest.text;
import static com.lanravo.BalanceTest.until;
import static com.lanravo.ForgotAndVerifyTest.alert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanravo.activity.HomeActivity;
import com.lanravo.example.ExampleDevice;
import com.lanravo.example.HomeScript;
import com.lanravo.example.StandInServer;
import com.lanravo.fragment.UserTransactionsFragment;
import com.lanravo.fragment.VerifyEmailDialog;
import com.lanravo.util.LanravoUserPreferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class WithdrawalTest {

    @Test
    public void aVerifiedPlayerCashesOutAndCannotWithdrawMoreThanIsLeft() throws Exception {
        Process server = StandInServer.start();
        try {
            ExampleDevice device = new ExampleDevice();
            HomeActivity home = device.launchToHome();
            String userId = LanravoUserPreferences.instance(home).getUser().getId();
            HomeScript script = new HomeScript(home);
            script.saveAccount(userId, "ada@example.com", "secret12");
            // The checks below expect 19 withdrawn and 1.00 left, so the cash the player holds
            // after this redeem must come to 20 in all.
            script.redeemPromoCode("CASH20");
            settle(device);

            // Withdraw asks for a verified email: the player sends it, opens the mail's link and
            // taps Resend, which finds the email verified and goes on to Cash Out.
            VerifyEmailDialog verify = (VerifyEmailDialog) openAccountItem(device, home, "Withdraw");
            View send = verify.getView().findViewById(R.id.skz_verify_email_send);
            send.performClick();
            settle(device);
            // The server process writes each sent mail as a line "mail to <address>: <link>" on
            // its standard output; stripping the prefix leaves the verification link.
            BufferedReader mail = new BufferedReader(new InputStreamReader(server.getInputStream()));
            assertTrue(mail.ready()); // else reading it would wait for ever
            String link = mail.readLine().replaceFirst("mail to ada@example.com: ", "");
            // Opening the link on the server must answer HTTP 200, which marks the email verified
            // before Resend is tapped again.
            assertEquals(200, ((HttpURLConnection) new URL(link).openConnection()).getResponseCode());
            send.performClick();
            settle(device);

            // Cash Out, personal info (saved when asked), Complete.
            amountField(device, home).setText("19");
            home.findViewById(R.id.skz_withdrawal_next).performClick();
            settle(device);
            // Every field, zipcode and phone included, is given the same text.
            int[] fields = {R.id.first, R.id.last, R.id.street, R.id.city, R.id.state, R.id.zipcode, R.id.phone};
            for (int field : fields) {
                ((EditText) home.findViewById(field)).setText("Ada");
            }
            home.findViewById(R.id.skz_withdrawal_confirm).performClick();
            // The latest platform AlertDialog is the prompt raised by confirm; its positive button
            // is the answer that saves the info.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            settle(device);
            home.findViewById(R.id.skz_withdrawal_next).performClick();
            // The player is taken home once the server has answered and the player is refreshed.
            until(device, () -> home.findViewById(R.id.skz_withdrawal_next) == null);
            assertEquals(R.string.skz_user_balance_withdrawal_successful, alert(home).getArguments().getInt(".messageID"));

            JSONArray requests = new JSONArray(script.call("GET", "/v1/users/" + userId + "/withdrawal_requests", null));
            // Comparing with a delta of 0 is exact, which holds here because 19.0 and 1.0 are
            // stored exactly as doubles.
            assertEquals(19.0, requests.getJSONObject(0).getDouble("amount"), 0);
            assertEquals(1.0, new JSONObject(script.call("GET", "/v1/user", null)).getDouble("cash_balance"), 0);
            UserTransactionsFragment balance = (UserTransactionsFragment) openAccountItem(device, home, "Balance");
            ListView rows = balance.getView().findViewById(R.id.balanceListView);
            until(device, () -> rows.getChildCount() > 0);
            // Row 0 is taken as the newest entry. Its event label ends with a space, the amount is
            // shown as "$-19.00", and the running balance is "$1.00".
            View withdrawal = rows.getChildAt(0);
            assertEquals("WITHDRAWAL ", text(withdrawal, R.id.balanceItemEventLabel));
            assertEquals("$-19.00", text(withdrawal, R.id.balanceItemAmountLabel));
            assertEquals("$1.00", text(withdrawal, R.id.balanceItemBalanceLabel));

            // More than the 1.00 left is capped to it and refused.
            openAccountItem(device, home, "Withdraw");
            // 5 is more than the 1.00 left, so the next tap must raise the "Invalid Amount" alert.
            amountField(device, home).setText("5");
            home.findViewById(R.id.skz_withdrawal_next).performClick();
            settle(device);
            assertEquals("Invalid Amount", alert(home).getArguments().getString(".title"));
            // Its own button shows, not the success alert's OK.
            assertEquals(View.VISIBLE, alert(home).getDialog().findViewById(R.id.skz_error_button_retry).getVisibility());
        } finally {
            server.destroy();
        }
    }

    /** Runs until the cash-out screen has bound its fields to the player the server sent. */
    private static EditText amountField(ExampleDevice device, HomeActivity home) throws Exception {
        // Waits until the available-withdrawal view exists and has non-empty text, and only then
        // returns the amount field.
        until(device, () -> home.findViewById(R.id.skz_withdrawal_available_withdrawal) != null
                && ((TextView) home.findViewById(R.id.skz_withdrawal_available_withdrawal)).length() > 0);
        return home.findViewById(R.id.skz_withdrawal_withdrawal_amount);
    }
}
