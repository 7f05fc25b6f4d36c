/*
 * Checks the numbers Lanravo.getRandom() gives during a match. startMatch makes a match current
 * through LanravoContext with seed 42 and a named strategy. Under DEFAULT, three draws made
 * through separate getRandom calls for one match must equal three draws from one generator for a
 * second match with the same seed. Under MERSENNE, the draws must equal fixed expected values.
 */
package com.lanravo;

import static org.junit.Assert.assertArrayEquals;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.lanravo.context.LanravoContext;
import com.lanravo.model.Match;
import com.lanravo.model.Tournament;
import com.lanravo.util.LanravoRandom;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanravoRandomTest {

    /**
     * The current match is shared state in LanravoContext; clearing it after each test keeps one
     * test's match from seeding the next.
     */
    @After
    public void clearMatch() {
        LanravoContext.clearCurrentMatch();
    }

    /**
     * Only the match id, seed 42 and strategy are set; the tournament id is always t1.
     */
    private static void startMatch(String id, String strategy) {
        WritableMap tournament = Arguments.createMap();
        tournament.putString("id", "t1");
        WritableMap match = Arguments.createMap();
        match.putString("id", id);
        match.putInt("random_number_seed", 42);
        match.putString("random_number_strategy", strategy);
        LanravoContext.setCurrentMatch(Tournament.createFromReadableMap(tournament), Match.createFromReadableMap(match));
    }

    /** Each number is drawn through its own Lanravo.getRandom() call, as a game draws them. */
    private static int[] drawEach() {
        return new int[] {Lanravo.getRandom().nextInt(), Lanravo.getRandom().nextInt(), Lanravo.getRandom().nextInt()};
    }

    /**
     * Takes one generator and draws three times from it, unlike drawEach.
     */
    private static int[] drawFromOne() {
        LanravoRandom random = Lanravo.getRandom();
        return new int[] {random.nextInt(), random.nextInt(), random.nextInt()};
    }

    @Test
    public void successiveCallsContinueOneSequenceAndEqualSeedsGiveEqualNumbers() {
        startMatch("m1", "DEFAULT");
        int[] first = drawEach();

        startMatch("m2", "DEFAULT");

        // If each getRandom call restarted from the seed, first would repeat one number three
        // times and differ from one generator's three draws. Equality shows the calls continue one
        // sequence, and that the same seed gives the same numbers across matches.
        assertArrayEquals(first, drawFromOne());
    }

    @Test
    public void aMersenneMatchDrawsTheMersenneTwisterSequenceOfItsSeed() {
        startMatch("m3", "MERSENNE");

        // MT19937 init_by_array({42}), as every other player's generator draws it
        assertArrayEquals(new int[] {-1548650083, 478163327, 107420369}, drawEach());
    }
}
