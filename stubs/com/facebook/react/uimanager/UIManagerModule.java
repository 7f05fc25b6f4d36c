// Stand-in for React Native's UI manager module: holds the view managers and runs UI blocks on the main thread.
package com.facebook.react.uimanager;

import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.List;

public class UIManagerModule extends ReactContextBaseJavaModule {
    private final List<ViewManager> mViewManagers;
    private final NativeViewHierarchyManager mNativeViewHierarchyManager;

    public UIManagerModule(ReactApplicationContext reactContext, List<ViewManager> viewManagers) {
        super(reactContext);
        mViewManagers = viewManagers;
        mNativeViewHierarchyManager = new NativeViewHierarchyManager(reactContext);
    }

    @Override
    public String getName() {
        return "UIManager";
    }

    public void addUIBlock(final UIBlock block) {
        // Runs the block on the main thread; React Native instead runs it with the next batch of
        // UI updates.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                block.execute(mNativeViewHierarchyManager);
            }
        });
    }
}
