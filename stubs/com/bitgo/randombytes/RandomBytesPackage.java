// Stand-in for the React Native random bytes package: one module giving JS secure random bytes.
package com.bitgo.randombytes;

import android.util.Base64;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.ViewManager;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RandomBytesPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.<NativeModule>singletonList(new RandomBytesModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }

    /**
     * Unlike the library's module, this one gives no constants, so JS finds no seed of random
     * bytes on it.
     */
    static class RandomBytesModule extends ReactContextBaseJavaModule {
        private final SecureRandom mRandom = new SecureRandom();

        RandomBytesModule(ReactApplicationContext reactContext) {
            super(reactContext);
        }

        @Override
        public String getName() {
            return "RNRandomBytes";
        }

        @ReactMethod
        public void randomBytes(int size, Callback success) {
            byte[] bytes = new byte[size];
            mRandom.nextBytes(bytes);
            success.invoke(null, Base64.encodeToString(bytes, Base64.NO_WRAP));
        }
    }
}
