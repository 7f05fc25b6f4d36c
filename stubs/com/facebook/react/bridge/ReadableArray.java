// Stand-in for React Native's read-only bridge array (a JS array as native code sees it).
package com.facebook.react.bridge;

public interface ReadableArray {
    int size();

    double getDouble(int index);

    int getInt(int index);

    ReadableMap getMap(int index);

    ReadableType getType(int index);
}
