/*
 * Adds AchievementsFragment with a TROPHIES count of 12 to a bare activity and checks that the
 * trophy badge is visible with its text capped to "9+".
 */
package com.lanravo.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.lanravo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AchievementsFragmentTest {

    /**
     * An empty AppCompatActivity to host the fragment; it is public static so Robolectric can
     * create it.
     */
    public static class Host extends AppCompatActivity {
    }

    @Test
    public void showsTheMenuWithTheTrophyBadgeCappedAtNinePlus() {
        AppCompatActivity host = Robolectric.buildActivity(Host.class).setup().get();
        HashMap<String, Integer> badges = new HashMap<>();
        badges.put("TROPHIES", 12);
        AchievementsFragment fragment = AchievementsFragment.newInstance(badges);
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        View root = fragment.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.achievements_menu_trophy_badge).getVisibility());
        assertEquals("9+", ((TextView) root.findViewById(R.id.achievements_menu_trophy_badge_text)).getText().toString());
    }
}
