// Stand-in for React Native's type tags of bridge map and array values.
package com.facebook.react.bridge;

public enum ReadableType {
    Null, Boolean, Number, String, Map, Array
}
