package com.lanravo.util;

import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * The last key presses, up to a fixed count, oldest first.
 */
public class KeySequence {
    private final int length;
    private final ArrayDeque<Integer> keys;

    public KeySequence(int length) {
        this.length = length;
        this.keys = new ArrayDeque<>(length);
    }

    /**
     * Adds a key press, dropping the oldest one once the sequence is full.
     */
    public void addKeyPress(int keyCode) {
        if (keys.size() == length) {
            keys.removeFirst();
        }
        keys.addLast(keyCode);
    }

    /**
     * Equal to an Integer[] pattern that the last presses match in full, oldest first.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Integer[] && Arrays.equals(keys.toArray(), (Integer[]) o);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(keys.toArray());
    }
}
