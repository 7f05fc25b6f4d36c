package com.lanravo.util;

import android.app.Activity;
import android.content.res.Resources;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.HashMap;
import java.util.Map;

/**
 * Native module exposed to JavaScript as "ExtraDimensions": screen dimensions that React Native's
 * own do not give, in dp.
 */
public class ExtraDimensionsModule extends ReactContextBaseJavaModule {

    private Activity mCurrentActivity;

    public ExtraDimensionsModule(ReactApplicationContext reactContext, Activity currentActivity) {
        super(reactContext);
        mCurrentActivity = currentActivity;
    }

    @Override
    public String getName() {
        return "ExtraDimensions";
    }

    /**
     * STATUS_BAR_HEIGHT is a Float; 0 when the system names no status bar height.
     */
    @Override
    public Map<String, Object> getConstants() {
        Resources resources = mCurrentActivity.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        float statusBarHeight = id > 0 ? resources.getDimensionPixelSize(id) / resources.getDisplayMetrics().density : 0f;
        Map<String, Object> constants = new HashMap<>();
        constants.put("STATUS_BAR_HEIGHT", statusBarHeight);
        return constants;
    }
}
