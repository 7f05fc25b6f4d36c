package com.lanravo;

/**
 * Sync game data from the opponent, wrapped for a Unity game, which reads the bytes through
 * getData.
 */
public class UnitySyncDataWrapper {
    private final byte[] data;

    public UnitySyncDataWrapper(byte[] data) {
        // The array is kept as given, not copied, so changes the caller makes show through
        // getData.
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
