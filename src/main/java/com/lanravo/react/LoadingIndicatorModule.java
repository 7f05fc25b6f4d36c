/*
 * Lets JS show or hide the app's modal progress dialog, registered under the module name
 * SKZLoadingIndicator. Each call goes through the fragment manager of the home activity.
 * getConstants exports three style numbers under Style, matching the static fields. show and
 * showWithText open the dialog, the second with a message, and hide dismisses it.
 */
package com.lanravo.react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.lanravo.activity.HomeActivity;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.util.ContraUtils;

import java.util.HashMap;
import java.util.Map;

public class LoadingIndicatorModule extends ReactContextBaseJavaModule {
    public static final int kSKZLoadingIndicatorFullScreenStyle = 0;
    public static final int kSKZLoadingIndicatorSmallNoIconStyle = 2;
    public static final int kSKZLoadingIndicatorSmallStyle = 1;

    public LoadingIndicatorModule(final ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
    }

    @Override
    public Map<String, Object> getConstants() {
        final HashMap<String, Object> hashMap = new HashMap<String, Object>();
        // Nested, so JS reads the values as Style.fullScreen, Style.small and Style.noIcon.
        final HashMap<String, Object> hashMap2 = new HashMap<String, Object>();
        hashMap2.put("fullScreen", 0);
        hashMap2.put("small", 1);
        hashMap2.put("noIcon", 2);
        hashMap.put("Style", hashMap2);
        return hashMap;
    }

    @Override
    public String getName() {
        return "SKZLoadingIndicator";
    }

    @ReactMethod
    public void hide() {
        ProgressModalDialog.dismiss(HomeActivity.getHomeActivity().getHomeFragmentManager());
    }

    @ReactMethod
    public void show() {
        ProgressModalDialog.show(HomeActivity.getHomeActivity().getHomeFragmentManager());
    }

    @ReactMethod
    public void showWithText(final String s, final Integer n) {
        // Logs the call name before showing the dialog with the given text.
        ContraUtils.log(this.getClass().getSimpleName(), "d", "showWithText");
        ProgressModalDialog.show(s, HomeActivity.getHomeActivity().getHomeFragmentManager());
    }
}
