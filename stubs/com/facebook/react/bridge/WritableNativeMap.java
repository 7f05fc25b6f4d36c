// Stand-in for React Native's native-backed writable bridge map: holds what is put in it.
package com.facebook.react.bridge;

/**
 * Stores any WritableMap or WritableArray as given, unlike React Native, which accepts only its
 * native types.
 */
public class WritableNativeMap extends ReadableNativeMap implements WritableMap {
    @Override
    public void putBoolean(String key, boolean value) {
        mValues.put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        mValues.put(key, value);
    }

    @Override
    public void putString(String key, String value) {
        mValues.put(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        mValues.put(key, value);
    }

    @Override
    public void putNull(String key) {
        mValues.put(key, null);
    }

    @Override
    public void putArray(String key, WritableArray value) {
        mValues.put(key, value);
    }

    @Override
    public void putMap(String key, WritableMap value) {
        mValues.put(key, value);
    }
}
