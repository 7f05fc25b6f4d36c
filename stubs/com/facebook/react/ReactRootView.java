// Stand-in for React Native's root view: shows a plain placeholder naming the JS app, which is not rendered here.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ReactRootView extends FrameLayout {
    private Bundle appProperties;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName,
            Bundle initialProperties) {
        TextView placeholder = new TextView(getContext());
        placeholder.setText(moduleName);
        addView(placeholder);
        appProperties = initialProperties;
        reactInstanceManager.createReactContextInBackground();
    }

    /** The launch props the JS app was started with. */
    public Bundle getAppProperties() {
        return appProperties;
    }

    public void unmountReactApplication() {
        removeAllViews();
    }
}
