// Stand-in for React Native's developer support (dev menu, JS server); only whether it is on.
package com.facebook.react.devsupport.interfaces;

public class DevSupportManager {
    private final boolean mEnabled;

    public DevSupportManager(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean getDevSupportEnabled() {
        return mEnabled;
    }
}
