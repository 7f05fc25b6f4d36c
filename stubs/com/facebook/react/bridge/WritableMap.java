// Stand-in for React Native's writable bridge map (built natively, handed to JS).
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
    void putBoolean(String key, boolean value);

    void putInt(String key, int value);

    void putString(String key, String value);

    void putDouble(String key, double value);

    void putNull(String key);

    void putArray(String key, WritableArray value);

    void putMap(String key, WritableMap value);
}
