package com.lanravo.util;

import java.util.Random;

/**
 * The random number generator of a match. Every player of the match gets the same seed from the
 * server, so every player's game draws the same numbers in the same order.
 *
 * A match with the MERSENNE strategy draws from a Mersenne Twister (MT19937) seeded with the
 * server's seed array, any other match from java.util.Random seeded with the server's seed. All of
 * Random's methods (nextInt, nextFloat, nextDouble, ...) draw from the chosen generator.
 */
public class LanravoRandom extends Random {
    private static final int N = 624;
    private static final int M = 397;
    private static final int MATRIX_A = 0x9908b0df;
    private static final int UPPER_MASK = 0x80000000;
    private static final int LOWER_MASK = 0x7fffffff;

    /**
     * The Mersenne Twister state, or null when this draws from java.util.Random.
     */
    private int[] mt;
    private int mti;

    LanravoRandom(long seed) {
        super(seed);
    }

    /**
     * Seeds a Mersenne Twister with a key array (init_by_array of the reference implementation).
     */
    LanravoRandom(int[] key) {
        super(0);
        mt = new int[N];
        mt[0] = 19650218;
        for (mti = 1; mti < N; mti++) {
            mt[mti] = 1812433253 * (mt[mti - 1] ^ (mt[mti - 1] >>> 30)) + mti;
        }

        int i = 1;
        int j = 0;
        for (int k = Math.max(N, key.length); k > 0; k--) {
            mt[i] = (mt[i] ^ ((mt[i - 1] ^ (mt[i - 1] >>> 30)) * 1664525)) + key[j] + j;
            i++;
            j++;
            if (i >= N) {
                mt[0] = mt[N - 1];
                i = 1;
            }
            if (j >= key.length) {
                j = 0;
            }
        }
        for (int k = N - 1; k > 0; k--) {
            mt[i] = (mt[i] ^ ((mt[i - 1] ^ (mt[i - 1] >>> 30)) * 1566083941)) - i;
            i++;
            if (i >= N) {
                mt[0] = mt[N - 1];
                i = 1;
            }
        }
        mt[0] = 0x80000000;
    }

    @Override
    protected synchronized int next(int bits) {
        if (mt == null) {
            return super.next(bits);
        }

        int y;
        if (mti >= N) {
            int kk;
            for (kk = 0; kk < N - M; kk++) {
                y = (mt[kk] & UPPER_MASK) | (mt[kk + 1] & LOWER_MASK);
                mt[kk] = mt[kk + M] ^ (y >>> 1) ^ ((y & 1) * MATRIX_A);
            }
            for (; kk < N - 1; kk++) {
                y = (mt[kk] & UPPER_MASK) | (mt[kk + 1] & LOWER_MASK);
                mt[kk] = mt[kk + (M - N)] ^ (y >>> 1) ^ ((y & 1) * MATRIX_A);
            }
            y = (mt[N - 1] & UPPER_MASK) | (mt[0] & LOWER_MASK);
            mt[N - 1] = mt[M - 1] ^ (y >>> 1) ^ ((y & 1) * MATRIX_A);
            mti = 0;
        }

        y = mt[mti++];
        y ^= y >>> 11;
        y ^= (y << 7) & 0x9d2c5680;
        y ^= (y << 15) & 0xefc60000;
        y ^= y >>> 18;

        return y >>> (32 - bits);
    }
}
