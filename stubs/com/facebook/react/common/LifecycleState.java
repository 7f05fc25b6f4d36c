// Stand-in for React Native's lifecycle state of the host activity.
package com.facebook.react.common;

public enum LifecycleState {
    /**
     * Only BEFORE_RESUME exists here; React Native also has BEFORE_CREATE and RESUMED.
     */
    BEFORE_RESUME
}
