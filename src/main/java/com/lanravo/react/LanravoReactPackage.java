/*
 * Supplies React Native with this app's native modules and view managers. Each factory method
 * builds new instances on every call, so nothing is shared between calls except the context passed
 * to the modules.
 */
package com.lanravo.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The lanravo React Package. This defines the native modules and view managers that are created
 * for React.
 */
public class LanravoReactPackage implements ReactPackage {

    /**
     * Declares no JavaScript modules; the returned empty list is immutable.
     */
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {

        // Every module gets the same context, and JavaScript reaches each one by its getName
        // value, such as "SKZAPIManager" for the API manager.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new LanravoModule(reactContext));
        modules.add(new ReactUserManagerModule(reactContext));
        modules.add(new ReactVersusManagerModule(reactContext));
        modules.add(new ReactStyleManagerModule(reactContext));
        modules.add(new LoadingIndicatorModule(reactContext));
        modules.add(new LanravoAPIManagerModule(reactContext));
        modules.add(new SettingsModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        // View managers take no context here; SpotlightMaskedViewManager keeps the context of the
        // last view it creates in a static field, which its touch check then uses.
        List<ViewManager> viewManagers = new ArrayList<>();
        viewManagers.add(new BeveledButtonViewManager());
        viewManagers.add(new PlayButtonViewManager());
        viewManagers.add(new LabelViewManager());
        viewManagers.add(new ParticleViewManager());
        viewManagers.add(new ParticleCellManager());
        viewManagers.add(new MaskedViewManager());
        viewManagers.add(new SpotlightMaskedViewManager());
        return viewManagers;
    }
}
