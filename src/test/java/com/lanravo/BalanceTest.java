/*
 * Checks the Balance and Withdraw items of My Account and holds helpers the other tests import.
 * After an account is saved and a promo code redeemed, the balance list must show the promo row
 * and the footer total. Selecting the spinner's second entry filters to match rows. Tapping the
 * footer asks the JS side for the STORE tab and closes the screen, and Withdraw must raise the
 * email verification dialog. openAccountItem, settle, until and text drive the device and read
 * views. Every wait is a bounded number of steps, so a screen that never updates fails on the
 * assertions after it instead of hanging.
 */
package com.lanravo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.react.bridge.ReactContext;
import com.lanravo.activity.HomeActivity;
import com.lanravo.example.ExampleDevice;
import com.lanravo.example.HomeScript;
import com.lanravo.example.StandInServer;
import com.lanravo.fragment.UserTransactionsFragment;
import com.lanravo.fragment.VerifyEmailDialog;
import com.lanravo.util.LanravoUserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BalanceTest {

    @Test
    public void theBalanceListsThePlayersZHistoryAndWithdrawingAsksForAVerifiedEmail() throws Exception {
        Process server = StandInServer.start();
        try {
            ExampleDevice device = new ExampleDevice();
            HomeActivity home = device.launchToHome();
            ReactContext react = home.getReactInstanceManager().getCurrentReactContext();
            // The recorded JS calls are read only after the footer tap, so this list has to take
            // in calls made later.
            List<Object[]> jsCalls = react.getJSCalls();
            HomeScript script = new HomeScript(home);
            script.saveAccount(LanravoUserPreferences.instance(home).getUser().getId(), "player@example.com", "secret12");
            script.redeemPromoCode("WELCOME");
            settle(device);

            UserTransactionsFragment balance = (UserTransactionsFragment) openAccountItem(device, home, "Balance");
            ListView rows = balance.getView().findViewById(R.id.balanceListView);
            // until waits, at most 200 steps, for the server's transactions to fill the list.
            until(device, () -> rows.getChildCount() > 0);
            assertEquals(View.VISIBLE, rows.getVisibility());
            View promo = rows.getChildAt(0);
            // The promo of 50 brings the balance to 150, so the account held 100 before the code
            // was redeemed; the event label is expected with a trailing space.
            assertEquals("PROMO ", text(promo, R.id.balanceItemEventLabel));
            assertEquals("50", text(promo, R.id.balanceItemAmountLabel));
            assertEquals("150", text(promo, R.id.balanceItemBalanceLabel));
            assertEquals("150", text(balance.getView(), R.id.skz_home_footer_z));

            ((Spinner) balance.getView().findViewById(R.id.spinnerTransactions)).setSelection(1);
            settle(device);
            until(device, () -> rows.getVisibility() == View.VISIBLE);
            // Spinner index 1 must set the fragment's filter field to "match"; the field is read
            // directly.
            assertEquals("match", balance.filter);
            assertTrue(text(rows.getChildAt(0), R.id.balanceItemEventLabel).startsWith("MATCH_ENTRY "));

            balance.getView().findViewById(R.id.skz_home_footer_z).performClick();
            settle(device);
            // Only the most recent JS call is checked, and it must be the switch to the STORE tab.
            assertArrayEquals(new Object[]{"switchToTab", "STORE"}, jsCalls.get(jsCalls.size() - 1));
            assertFalse(balance.isAdded());

            openAccountItem(device, home, "Withdraw");
            boolean verifyEmail = false;
            // Every fragment is scanned because the verification dialog need not be the last one
            // added.
            for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
                verifyEmail |= fragment instanceof VerifyEmailDialog;
            }
            assertTrue(verifyEmail);
        } finally {
            server.destroy();
        }
    }

    /** Opens My Account from the side menu and taps the row of the given title, as a player does. */
    static Fragment openAccountItem(ExampleDevice device, HomeActivity home, String title) throws Exception {
        home.findViewById(R.id.menu_account).performClick();
        settle(device);
        // The account fragment is tagged with the decimal string of the menu item's id, so it is
        // looked up by Integer.toString of that id.
        Fragment account = home.getSupportFragmentManager().findFragmentByTag(Integer.toString(R.id.menu_account));
        RecyclerView menu = account.getView().findViewById(R.id.account_menu_recycler);
        // The screen takes no tap within half a second of its last one.
        until(device, () -> !ReflectionHelpers.<Boolean>getField(account, "mIsLoading"));
        // Rows are matched by their label text, so a title with no visible row ends in the
        // AssertionError below.
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            if (title.equals(text(row, R.id.account_menu_button_text))) {
                long now = SystemClock.uptimeMillis();
                // The tap lands at the row's centre; a row with left 0 and width 480 gives x = 0 +
                // 480 / 2 = 240.
                float x = row.getLeft() + row.getWidth() / 2f;
                float y = row.getTop() + row.getHeight() / 2f;
                // A down and an up event 50 ms apart go through the RecyclerView's own touch
                // handling, as a finger would, instead of performClick on the row.
                menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                menu.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                settle(device);
                List<Fragment> fragments = home.getSupportFragmentManager().getFragments();
                // The screen the row opened is taken to be the last fragment in the manager's
                // list.
                return fragments.get(fragments.size() - 1);
            }
        }
        throw new AssertionError("No row " + title);
    }

    /**
     * Always runs exactly 20 steps, whatever is pending; callers repeat it when more work is
     * expected.
     */
    static void settle(ExampleDevice device) throws Exception {
        for (int i = 0; i < 20; i++) {
            device.step();
        }
    }

    /** Steps the device until the screen shows what the server's answers bring, at most 200 steps. */
    static void until(ExampleDevice device, BooleanSupplier done) throws Exception {
        // The condition is checked before each step, so one that already holds costs no steps.
        // After 200 steps the loop returns without failing, and the caller's assertions report the
        // problem.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            device.step();
        }
    }

    /**
     * Throws ClassCastException if the id is not a TextView and NullPointerException if the id is
     * absent under root.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
