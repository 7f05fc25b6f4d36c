package com.lanravo.util.rnds;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers the directed scroll view and its child with React; it has no native modules.
 */
public class DirectedScrollViewPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Each native view that the JavaScript side uses needs its manager in this list; a new
        // view type must be added here.
        return Arrays.<ViewManager>asList(new DirectedScrollViewManager(), new DirectedScrollViewChildManager());
    }
}
