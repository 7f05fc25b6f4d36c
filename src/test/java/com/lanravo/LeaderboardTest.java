package com.lanravo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.bridge.WritableNativeMap;
import com.lanravo.activity.HomeActivity;
import com.lanravo.example.ExampleDevice;
import com.lanravo.example.StandInServer;
import com.lanravo.fragment.LeaderboardFragment;
import com.lanravo.react.LanravoModule;
import com.lanravo.util.LanravoUserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {

    @Test
    public void theLeaguesTabShowsTheServersLeaderboardAndItsPlayers() throws Exception {
        Process server = StandInServer.start();
        try {
            ExampleDevice device = new ExampleDevice();
            HomeActivity home = device.launchToHome();
            String username = LanravoUserPreferences.instance(home).getUser().getUsername();
            FragmentManager manager = home.getSupportFragmentManager();

            // The home's JS opens its leagues tab in the area it lays out.
            WritableNativeMap layout = new WritableNativeMap();
            layout.putDouble("x", 0);
            layout.putDouble("y", 0);
            layout.putDouble("width", 360);
            layout.putDouble("height", 560);
            home.getReactInstanceManager().getCurrentReactContext().getNativeModule(LanravoModule.class)
                    .gotoDestination("Leagues", layout, null);
            step(device, 40);
            // The first visit explains the leaderboards; going on shows the home cards.
            manager.findFragmentByTag("tutorial").getView().findViewById(R.id.skz_leaderboard_unlocked_next).performClick();
            step(device, 40);

            LeaderboardFragment leagues = (LeaderboardFragment) manager.findFragmentByTag("LEAGUES");
            ViewGroup rows = leagues.getView().findViewById(R.id.skz_leaders_home_container);
            assertTrue(rows.getChildCount() > 0);
            assertTrue(texts(rows).contains(username));

            leagues.getView().findViewById(R.id.leader_home_all_ranking_cash).performClick();
            step(device, 40);
            LeaderboardFragment detail = (LeaderboardFragment) manager.findFragmentByTag("LEAGUESDETAIL");
            assertTrue(texts(detail.getView().findViewById(R.id.skz_leaderboard_list)).contains(username));
        } finally {
            server.destroy();
        }
    }

    private static void step(ExampleDevice device, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            device.step();
        }
    }

    /** The texts shown under the view, one a line. */
    private static String texts(android.view.View view) {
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
