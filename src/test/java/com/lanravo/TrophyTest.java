/*
 * Plays a first match and then claims the trophy it awards through the drawer's achievements. It
 * checks the badge count, a JS "UpdateUserSummary" call, a balance rise of 10, zero unclaimed
 * trophies and one completed trophy. The device is advanced in fixed batches of steps rather than
 * waiting on conditions. find searches fragments depth first, descending into the child fragments
 * of added fragments.
 */
package com.lanravo;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.facebook.react.bridge.ReactContext;
import com.lanravo.activity.HomeActivity;
import com.lanravo.example.ExampleDevice;
import com.lanravo.example.ExampleGameActivity;
import com.lanravo.example.HomeScript;
import com.lanravo.example.StandInServer;
import com.lanravo.fragment.TrophyHomeFragment;
import com.lanravo.fragment.dialog.TrophyClaimedDialog;
import com.lanravo.fragment.dialog.TrophyTutorialDialog;
import com.lanravo.react.LanravoModule;
import com.lanravo.util.LanravoUserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TrophyTest {

    @Test
    public void aTrophyWonInAMatchIsClaimedFromTheTrophiesScreenAndPaysItsPrize() throws Exception {
        Process server = StandInServer.start();
        try {
            ExampleDevice device = new ExampleDevice();
            HomeActivity home = device.launchToHome();
            LanravoUserPreferences prefs = LanravoUserPreferences.instance(home);
            // The first match played awards the trophy "First Game".
            new HomeScript(home).playMatch(prefs.getUser().getId(), "Head to Head");
            // The game must reach the front within 30 s and the home return within 60 s; the home
            // reference is replaced by the activity that returns.
            device.runUntilFront(ExampleGameActivity.class, Duration.ofSeconds(30));
            home = device.runUntilFront(HomeActivity.class, Duration.ofSeconds(60));
            step(device, 20);
            // The balance is read after the match and 20 further steps, so the later +10 check
            // measures only the claim.
            int balance = prefs.getUser().getZBalance();

            // The drawer shows that a trophy waits to be claimed.
            assertEquals("1", ((TextView) home.findViewById(R.id.achievements_badge_text)).getText().toString());
            // From the drawer's achievements, the player taps the trophies.
            home.findViewById(R.id.menu_achievements).performClick();
            step(device, 20);
            View trophiesButton = home.findViewById(R.id.achievements_menu_trophies_button);
            // A down/up pair at (1, 1) in the button's own coordinates, both with time 0, is sent
            // directly to the button instead of calling performClick.
            trophiesButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            trophiesButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            step(device, 40);
            // The trophies tutorial offers the awarded trophy; its button claims it.
            find(home.getSupportFragmentManager(), TrophyTutorialDialog.class).getView()
                    .findViewById(R.id.skz_trophy_tutorial_button).performClick();
            step(device, 40);
            ReactContext react = LanravoModule.getInstance().getReactApplicationContext();
            // Recorded JS calls are cleared so that index 0 after the OK click is the first call
            // that click caused.
            react.getJSCalls().clear();
            find(home.getSupportFragmentManager(), TrophyClaimedDialog.class).getView()
                    .findViewById(R.id.skz_trophy_ok).performClick();
            // The home's JS hears that the user changed and has the SDK read the user again.
            assertEquals("UpdateUserSummary", react.getJSCalls().get(0)[0]);
            // The test makes the call that the home's JS would make in answer to
            // "UpdateUserSummary".
            react.getNativeModule(LanravoModule.class).updateNativeUser();
            step(device, 40);

            assertEquals(balance + 10, prefs.getUser().getZBalance());
            // The claim lowered the count of trophies waiting, which the badges show, by one.
            assertEquals(0, prefs.getUnclaimedTrophies());
            TrophyHomeFragment trophies = find(home.getSupportFragmentManager(), TrophyHomeFragment.class);
            trophies.getView().findViewById(R.id.skz_trophy_completed_btn).performClick();
            // The completed filter lists exactly one trophy, the one just claimed.
            assertEquals(1, trophies.getAdapter().getItemCount());
        } finally {
            server.destroy();
        }
    }

    private static void step(ExampleDevice device, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            device.step();
        }
    }

    /**
     * Returns the first match in fragment order, checking each fragment before its children.
     * Children of fragments that are not added are skipped, and null is returned when nothing
     * matches.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T inner = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
