// Stand-in for React Native's bridge callback: a function handed over by JS, invoked with results.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
