/*
 * Installs a process-wide OkHttp client that has one extra interceptor, then builds a
 * MainReactPackage. It forwards view managers, native modules and module info to that package
 * unchanged. The client swap happens in the constructor, so it takes effect as soon as this
 * package is instantiated.
 */
package com.lanravo.util;

import com.facebook.react.LazyReactPackage;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.modules.network.OkHttpClientProvider;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.uimanager.ViewManager;
import com.lanravo.api.LanravoInterceptor;

import java.util.List;

/**
 * Wraps the stock React package so every React network request goes through the Lanravo
 * interceptor.
 */
public class LanravoMainReactPackage extends LazyReactPackage {

    private MainReactPackage mMainReactPackage;

    public LanravoMainReactPackage() {

        // Replacing the provider's client is global, and every construction of this class builds
        // and installs a new client. It runs before MainReactPackage exists, so anything that
        // package later gets from the provider already has the interceptor.
        OkHttpClientProvider.replaceOkHttpClient(
                OkHttpClientProvider.createClient().newBuilder().addInterceptor(new LanravoInterceptor.Creator().create()).build()
        );

        // This is the only place the delegate is set, and all three overrides rely on it being
        // non-null.
        mMainReactPackage = new MainReactPackage();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return mMainReactPackage.createViewManagers(reactContext);
    }

    @Override
    public List<ModuleSpec> getNativeModules(ReactApplicationContext reactContext) {
        return mMainReactPackage.getNativeModules(reactContext);
    }

    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
        return mMainReactPackage.getReactModuleInfoProvider();
    }
}
