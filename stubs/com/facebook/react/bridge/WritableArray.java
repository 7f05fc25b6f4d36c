// Stand-in for React Native's writable bridge array (built natively, handed to JS).
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {
    void pushString(String value);

    void pushMap(WritableMap value);

    void pushDouble(double value);
}
