package com.lanravo.util;

import android.text.TextUtils;

import com.lanravo.model.Match;

/**
 * Keeps the random generator of the current match. It is seeded once when a match is first asked
 * for, and later calls for the same match continue its sequence; a different match seeds a new one.
 */
public class LanravoRandomUtils {
    private static LanravoRandomUtils sInstance = null;

    private final String matchId;
    private final LanravoRandom random;

    /**
     * A Mersenne match without a seed array is seeded with its single seed.
     */
    private LanravoRandomUtils(Match match) {
        this.matchId = match.getId();
        if (match.isStrategyMersenne()) {
            int[] seeds = match.getRandomNumberSeeds();
            this.random = new LanravoRandom(seeds != null ? seeds : new int[] {(int) match.getRandomNumberSeed()});
        } else {
            this.random = new LanravoRandom(match.getRandomNumberSeed());
        }
    }

    /**
     * Throws a NullPointerException for a null match.
     */
    public static synchronized LanravoRandomUtils getInstance(Match match) {
        if (sInstance == null || !TextUtils.equals(sInstance.matchId, match.getId())) {
            sInstance = new LanravoRandomUtils(match);
        }
        return sInstance;
    }

    public LanravoRandom getRandom() {
        return random;
    }
}
