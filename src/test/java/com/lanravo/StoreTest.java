/*
 * Opens the store through LanravoModule.navigateToStore and checks the JS call it records. It then
 * redeems the "WELCOME" promo code through HomeScript and checks the claimed screen's amount and
 * the stored Z balance. Closing that screen must remove it and record an "UpdateUserSummary" JS
 * call.
 */
package com.lanravo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.facebook.react.bridge.ReactContext;
import com.lanravo.activity.HomeActivity;
import com.lanravo.example.ExampleDevice;
import com.lanravo.example.HomeScript;
import com.lanravo.example.StandInServer;
import com.lanravo.react.LanravoModule;
import com.lanravo.util.LanravoUserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Test
    public void theStoreOpensAndAClaimedPromoCodeShowsItsZAndCreditsThePlayer() throws Exception {
        Process server = StandInServer.start();
        try {
            ExampleDevice device = new ExampleDevice();
            HomeActivity home = device.launchToHome();
            ReactContext react = home.getReactInstanceManager().getCurrentReactContext();
            List<Object[]> jsCalls = react.getJSCalls();

            // The check right after needs no device steps, so the "switchToTab" call to "STORE"
            // must be recorded by the time navigateToStore returns.
            react.getNativeModule(LanravoModule.class).navigateToStore(0);
            // assertArrayEquals compares the whole last entry, the call name together with its
            // argument.
            assertArrayEquals(new Object[]{"switchToTab", "STORE"}, jsCalls.get(jsCalls.size() - 1));

            new HomeScript(home).redeemPromoCode("WELCOME");
            for (int i = 0; i < 20; i++) {
                device.step();
            }
            Fragment claimed = home.getSupportFragmentManager().findFragmentByTag("claimed");
            String amount = ((TextView) claimed.getView().findViewById(R.id.skz_claimed_promo_amount)).getText().toString();
            // Only the end of the amount text is checked, so any prefix before "50" passes; the
            // amount itself is the message shown on failure.
            assertTrue(amount, amount.endsWith("50"));
            // The balance is read from the locally stored user, which must already show 150 after
            // the steps.
            assertEquals(150, LanravoUserPreferences.instance(home).getUser().getZBalance());

            claimed.getView().findViewById(R.id.skz_btn_claimed_promo_done).performClick();
            device.step();
            // A single step is enough for the done button to remove the fragment tagged "claimed".
            assertNull(home.getSupportFragmentManager().findFragmentByTag("claimed"));
            assertEquals("UpdateUserSummary", jsCalls.get(jsCalls.size() - 1)[0]);
        } finally {
            server.destroy();
        }
    }
}
