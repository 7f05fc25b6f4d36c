package com.lanravo.react;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * Exposes MaskedView to JavaScript as "RNMaskedView".
 */
public class MaskedViewManager extends ViewGroupManager<MaskedView> {

    @Override
    public String getName() {
        return "RNMaskedView";
    }

    @Override
    protected MaskedView createViewInstance(ThemedReactContext reactContext) {
        return new MaskedView(reactContext);
    }

    /**
     * View tags of the views to leave undimmed; entries that are not numbers are skipped.
     */
    @ReactProp(name = "maskRefs")
    public void setMaskRefs(MaskedView view, ReadableArray maskRefs) {
        // Each change queues a fresh hole computation, as long as refs are set.
        view.setMaskRefs(maskRefs);
    }

    /**
     * Numbers under "top", "bottom", "left" and "right", in dp; positive values shrink the hole.
     */
    @ReactProp(name = "insets")
    public void setInsets(MaskedView view, ReadableMap insets) {
        view.setInsets(insets);
    }

    /**
     * A missing or null value resets this to 0, which gives square corners.
     */
    @ReactProp(defaultFloat = 0f, name = "cornerRadius")
    public void setMaskCornerRadius(MaskedView view, float cornerRadius) {
        view.setMaskCornerRadius(cornerRadius);
    }
}
