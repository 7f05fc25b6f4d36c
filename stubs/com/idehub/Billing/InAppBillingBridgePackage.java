// Stand-in for the React Native in-app billing package: no store is reached, so every product answers unpaid.
package com.idehub.Billing;

import android.content.Intent;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InAppBillingBridgePackage implements ReactPackage {
    /** Products taken as paid; empty unless a test adds one. */
    static final Set<String> sPurchasedProductIds = new HashSet<>();

    /** No purchase flow is ever started, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.<NativeModule>singletonList(new InAppBillingBridge(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }

    static class InAppBillingBridge extends ReactContextBaseJavaModule {
        InAppBillingBridge(ReactApplicationContext reactContext) {
            super(reactContext);
        }

        @Override
        public String getName() {
            return "InAppBillingBridge";
        }

        @ReactMethod
        public void isPurchased(String productId, Promise promise) {
            promise.resolve(sPurchasedProductIds.contains(productId));
        }

        @ReactMethod
        public void purchase(String productId, String developerPayload, Promise promise) {
            promise.reject("EUNSPECIFIED", "In-app billing is not available");
        }
    }
}
