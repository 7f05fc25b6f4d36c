// Stand-in for the React Native PayPal package; the PayPal payment service is not rebuilt, so it registers nothing.
package br.com.vizir.rn.paypal;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class PayPalPackage implements ReactPackage {
    public PayPalPackage(Activity activity, int paymentIntentRequestCode) {
    }

    /** The activity that would host PayPal's screens; none is shown. */
    public void setContext(Activity activity) {
    }

    /** No payment was started, so no result has anything to finish. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Returns no native modules, unlike the real package, which registers its PayPal module.
        return new ArrayList<>();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }
}
