// Stand-in for React Native's bridge promise: settled once by a native module method for JS.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);
}
