package com.lanravo.react;

import android.widget.FrameLayout;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

/**
 * Exposes the beveled button to JavaScript as "SKZBeveledButton": a container whose face and label
 * are the JavaScript children it holds.
 */
public class BeveledButtonViewManager extends ViewGroupManager<FrameLayout> {

    @Override
    public String getName() {
        // JavaScript finds this component by this exact name, so renaming it breaks every place
        // that uses it.
        return "SKZBeveledButton";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        // A plain FrameLayout with no props of its own; everything shown comes from the JavaScript
        // children.
        return new FrameLayout(reactContext);
    }
}
