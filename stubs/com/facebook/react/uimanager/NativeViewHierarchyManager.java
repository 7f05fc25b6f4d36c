// Stand-in for React Native's registry of native views by tag; a view's tag is its id, as React Native sets it.
package com.facebook.react.uimanager;

import android.app.Activity;
import android.view.View;

import com.facebook.react.bridge.ReactContext;

public class NativeViewHierarchyManager {
    private final ReactContext mReactContext;

    NativeViewHierarchyManager(ReactContext reactContext) {
        mReactContext = reactContext;
    }

    public View resolveView(int tag) {
        Activity activity = mReactContext.getCurrentActivity();
        // Only views in the current activity's content are found, unlike React Native, which keeps
        // its own map of tags to views; with no current activity every tag throws.
        View view = activity == null ? null : activity.findViewById(tag);
        if (view == null) {
            throw new IllegalViewOperationException("Trying to resolve view with tag " + tag + " which doesn't exist");
        }
        return view;
    }
}
