// Stand-in for React Native's native module: a Java object JS reaches by its name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
