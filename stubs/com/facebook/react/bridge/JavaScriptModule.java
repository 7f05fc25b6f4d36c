// Stand-in for React Native's JS module interface: native code calls JS through it.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
