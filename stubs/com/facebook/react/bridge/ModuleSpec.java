// Stand-in for React Native's description of a lazily made native module.
package com.facebook.react.bridge;

import javax.inject.Provider;

public class ModuleSpec {
    private final Provider<? extends NativeModule> mProvider;

    public ModuleSpec(Provider<? extends NativeModule> provider) {
        mProvider = provider;
    }

    public Provider<? extends NativeModule> getProvider() {
        return mProvider;
    }
}
