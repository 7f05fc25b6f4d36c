// Stand-in for React Native's handler of a back press that JS leaves to the activity.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
