package com.lanravo.react;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * Native module exposed to JavaScript as "SKZSettings": opens the device settings screens that
 * JavaScript sends the player to, such as when location is off or a permission was refused.
 */
public class SettingsModule extends ReactContextBaseJavaModule {

    public SettingsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "SKZSettings";
    }

    @ReactMethod
    public void openLocationSettings() {
        open(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    @ReactMethod
    public void openAppSettings() {
        open(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getReactApplicationContext().getPackageName(), null)));
    }

    private void open(Intent intent) {
        // The start comes from the application context, not an activity, so Android requires a new
        // task here; without it startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getReactApplicationContext().startActivity(intent);
    }
}
