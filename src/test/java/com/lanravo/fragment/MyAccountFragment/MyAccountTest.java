/*
 * Runs the account screen against the server. First "ada" signs up over HTTP, as if on another
 * device. Then the device changes the match notification choice, switches from the guest to ada,
 * signs out, and relaunches to pick ada's account from the picker. tap touches a menu row by
 * adapter position after sleeping out the menu's tap delay. signUp posts the account JSON with
 * HttpURLConnection.
 */
package com.lanravo.fragment.MyAccountFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.example.ExampleDevice;
import com.lanravo.example.ExampleGameActivity;
import com.lanravo.example.StandInServer;
import com.lanravo.fragment.dialog.SwitchAccounts;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {

    @Test
    public void theAccountScreenKeepsTheNotificationChoiceSwitchesAccountAndSignsOutToTheAccountPicker() throws Exception {
        Process server = StandInServer.start();
        try {
            signUp("ada", "secret1");
            ExampleDevice device = new ExampleDevice();
            HomeActivity home = device.launchToHome();
            home.findViewById(R.id.menu_account).performClick();
            device.step();
            // The account fragment is found under the string form of the menu_account id.
            MyAccountFragment account = (MyAccountFragment) home.getSupportFragmentManager()
                    .findFragmentByTag(Integer.toString(R.id.menu_account));
            RecyclerView menu = account.getView().findViewById(R.id.account_menu_recycler);

            // Tapping row 2 opens the notification choice, where auto starts checked.
            tap(menu, 2);
            device.step();
            View never = account.getView().findViewById(R.id.match_item_never_radio_button);
            assertTrue(((RadioButton) account.getView().findViewById(R.id.match_item_auto_radio_button)).isChecked());
            never.performClick();
            // Row 2 is tapped twice, closing and reopening it, so the check reads the kept choice
            // rather than the radio button just clicked.
            tap(menu, 2);
            tap(menu, 2);
            device.step();
            assertTrue(((RadioButton) account.getView().findViewById(R.id.match_item_never_radio_button)).isChecked());

            // The guest switches to the account they made on another device: the picker offers
            // only the guest's own saved account, so the player chooses Not Now and signs in.
            tap(menu, 1);
            device.step();
            AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
            // The picker lists one saved account, the guest's own.
            assertEquals(1, picker.getListView().getCount());
            picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            device.step();
            // Not Now leads to the SwitchAccounts dialog, found under the tag "dialog".
            SwitchAccounts other = (SwitchAccounts) home.getSupportFragmentManager().findFragmentByTag("dialog");
            ((EditText) other.getView().findViewById(R.id.user_login)).setText("ada");
            ((EditText) other.getView().findViewById(R.id.user_password)).setText("secret1");
            other.getView().findViewById(R.id.login).performClick();
            // Steps for up to 600 rounds while the old home is still in front, then waits up to 30
            // s for a new HomeActivity.
            for (int i = 0; i < 600 && device.front() == home; i++) {
                device.step();
            }
            HomeActivity adasHome = device.runUntilFront(HomeActivity.class, Duration.ofSeconds(30));
            assertNotSame(home, adasHome);
            // The preferences read through the old home's context now hold ada's user.
            assertEquals("ada", LanravoUserPreferences.instance(home).getUser().getUsername());

            // Ada's account is saved (it has an email): she signs out from its menu.
            adasHome.findViewById(R.id.menu_account).performClick();
            device.step();
            menu = adasHome.getSupportFragmentManager().findFragmentByTag(Integer.toString(R.id.menu_account))
                    .getView().findViewById(R.id.account_menu_recycler);
            // Scrolling to the last row first lays it out, since findViewByPosition in tap returns
            // null for rows not laid out.
            menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
            device.step();
            // The last row of the menu is sign-out, which asks for confirmation in a dialog.
            tap(menu, menu.getAdapter().getItemCount() - 1);
            device.step();
            AlertDialog signOut = (AlertDialog) ShadowDialog.getLatestDialog();
            signOut.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            for (int i = 0; i < 40; i++) {
                device.step();
            }
            assertTrue(adasHome.isFinishing());
            // After sign-out the old home is finishing and no grant is stored.
            assertNull(LanravoPreferences.instance(adasHome).getGrant());

            // The next launch offers both saved accounts; the player picks Ada's, the second.
            device.open(new Intent(adasHome, ExampleGameActivity.class));
            // Waits up to 100 steps for a new AlertDialog, skipping the sign-out dialog, which is
            // still the latest until another appears.
            for (int i = 0; i < 100 && (ShadowDialog.getLatestDialog() == signOut
                    || !(ShadowDialog.getLatestDialog() instanceof AlertDialog)); i++) {
                device.step();
            }
            picker = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(2, picker.getListView().getCount());
            // Row 1 is the second saved account, ada's; its cell layout is clicked to select it
            // before OK.
            picker.getListView().getChildAt(1).findViewById(R.id.account_picker_cell_layout).performClick();
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            HomeActivity again = device.runUntilFront(HomeActivity.class, Duration.ofSeconds(60));
            assertEquals("ada", LanravoUserPreferences.instance(again).getUser().getUsername());
        } finally {
            server.destroy();
        }
    }

    private static void tap(RecyclerView list, int position) throws InterruptedException {
        Thread.sleep(600); // the menu takes no tap for half a second after the last
        View row = list.getLayoutManager().findViewByPosition(position);
        // The touch lands 10 px from the row's left and 10 px below its top in the list's
        // coordinates, inside the row.
        float y = row.getTop() + 10;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
            list.dispatchTouchEvent(event);
            // Each event is recycled back to the pool after it is dispatched.
            event.recycle();
        }
    }

    /** The player's account, made earlier on another device. */
    public static void signUp(String username, String password) throws Exception {
        HttpURLConnection connection = (HttpURLConnection)
                new URL("http://localhost:" + StandInServer.PORT + "/v1/users").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"username\":\"" + username + "\",\"password\":\"" + password
                    + "\",\"email\":\"" + username + "@example.com\"}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // Any response code other than 200 fails the test before the device starts.
        assertEquals(200, connection.getResponseCode());
    }
}
