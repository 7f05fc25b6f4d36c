/*
 * Drives the leagues tab from start to finish against the server process started by StandInServer.
 * It first adds extra players through HomeScript. It then opens the tab through
 * LanravoModule.gotoDestination and clicks through the tutorial, the congratulations screen and
 * the winners screen in that order. Finally it checks the home rows, the detail list and that
 * list's loading of a second page. The helpers below look up fragments, read view text and advance
 * the device a fixed number of steps.
 */
package com.lanravo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.bridge.WritableNativeMap;
import com.lanravo.activity.HomeActivity;
import com.lanravo.example.ExampleDevice;
import com.lanravo.example.HomeScript;
import com.lanravo.example.StandInServer;
import com.lanravo.fragment.LeaderboardCongratsFragment;
import com.lanravo.fragment.LeaderboardFragment;
import com.lanravo.react.LanravoModule;
import com.lanravo.util.LanravoUserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {

    @Test
    public void theLeaguesTabShowsTheServersLeaderboardItsPlayersAndTheLastPeriodsWinners() throws Exception {
        // The server process lives for the whole test and is destroyed in the finally block, so a
        // failed assertion still stops it.
        Process server = StandInServer.start();
        try {
            ExampleDevice device = new ExampleDevice();
            HomeActivity home = device.launchToHome();
            // The launched player's username is the text searched for on the winners screen, the
            // home rows and the detail list.
            String username = LanravoUserPreferences.instance(home).getUser().getUsername();
            FragmentManager manager = home.getSupportFragmentManager();
            // More players than a page of the leaderboard holds.
            HomeScript script = new HomeScript(home);
            // Each POST with an empty JSON body adds one player, so 55 more players exceed the
            // 50-player page the later comment relies on.
            for (int i = 0; i < 55; i++) {
                script.call("POST", "/v1/users", "{}");
            }

            // The home's JS opens its leagues tab in the area it lays out.
            WritableNativeMap layout = new WritableNativeMap();
            // The map carries the x, y, width and height of the area the tab opens in, here 360 by
            // 560 from the origin.
            layout.putDouble("x", 0);
            layout.putDouble("y", 0);
            layout.putDouble("width", 360);
            layout.putDouble("height", 560);
            LanravoModule module = home.getReactInstanceManager().getCurrentReactContext().getNativeModule(LanravoModule.class);
            module.gotoDestination("Leagues", layout, null);
            // The fixed step count gives the tab time to be added; the tag lookup below assumes
            // the "tutorial" fragment and its view already exist.
            step(device, 40);
            // The first visit explains the leaderboards; going on shows the home cards.
            manager.findFragmentByTag("tutorial").getView().findViewById(R.id.skz_leaderboard_unlocked_next).performClick();
            step(device, 40);

            // The last period's board is over: the player, who finished first, is congratulated and sees its winners.
            LeaderboardCongratsFragment congrats = find(manager, LeaderboardCongratsFragment.class);
            // The congratulations fragment is found by type with find, not by tag, and its
            // winnings text must read exactly "50 Z".
            assertEquals("50 Z", text(congrats.getView(), R.id.skz_leaderboard_congrats_winnings));
            congrats.getView().findViewById(R.id.skz_leaderboard_congrats_next).performClick();
            step(device, 20);
            // The winners fragment is looked up by its "winners" tag only after the
            // congratulations next button has been clicked and the device stepped.
            View winners = manager.findFragmentByTag("winners").getView();
            assertEquals(username, text(winners, R.id.skz_leader_winner_1_name));
            assertEquals("50 Z", text(winners, R.id.skz_leader_winner_1_prize));
            assertEquals("30 Z", text(winners, R.id.skz_leader_winner_2_prize));
            // Winner 1 has two separate fields, prize and winnings, and the test expects different
            // amounts in each.
            assertEquals("100 Z", text(winners, R.id.skz_leader_winner_1_winnings));
            winners.findViewById(R.id.skz_leader_winners_done).performClick();
            step(device, 40);
            // The tab tapped again keeps its leaderboard.
            module.gotoDestination("Leagues", layout, null);
            step(device, 40);

            // The second gotoDestination call must leave the "LEAGUES" fragment added; the cast
            // assumes the tag still belongs to a LeaderboardFragment.
            LeaderboardFragment leagues = (LeaderboardFragment) manager.findFragmentByTag("LEAGUES");
            assertTrue(leagues.isAdded());
            ViewGroup rows = leagues.getView().findViewById(R.id.skz_leaders_home_container);
            assertTrue(rows.getChildCount() > 0);
            // The name is searched in the joined text of every TextView under the container, so it
            // only has to appear within one of them.
            assertTrue(texts(rows).contains(username));

            // The cash all-ranking button opens the detail list under the separate tag
            // "LEAGUESDETAIL".
            leagues.getView().findViewById(R.id.leader_home_all_ranking_cash).performClick();
            step(device, 40);
            LeaderboardFragment detail = (LeaderboardFragment) manager.findFragmentByTag("LEAGUESDETAIL");
            RecyclerView list = detail.getView().findViewById(R.id.skz_leaderboard_list);
            assertTrue(texts(list).contains(username));
            // Scrolled to its end, the first page of 50 players reads the next.
            int firstPage = list.getAdapter().getItemCount();
            // Scrolling to the last loaded row is what makes the list read the next page; after
            // the steps its item count must exceed the first page's count.
            list.scrollToPosition(firstPage - 1);
            step(device, 40);
            assertTrue(list.getAdapter().getItemCount() > firstPage);
        } finally {
            server.destroy();
        }
    }

    /**
     * Walks the manager's fragments in the order getFragments returns them and returns the first
     * one of the given type; if none matches, it fails with the type's simple name.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("No " + type.getSimpleName());
    }

    /**
     * The cast assumes the id names a TextView under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Calls device.step the given number of times, with no condition for stopping early.
     */
    private static void step(ExampleDevice device, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            device.step();
        }
    }

    /** The texts shown under the view, one a line. */
    private static String texts(android.view.View view) {
        // Recursion is depth-first in child order. Views that are neither TextView nor ViewGroup
        // add nothing, and for a RecyclerView only its current child views are read.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
