package com.lanravo.util.rnds;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

public class DirectedScrollViewManager extends ViewGroupManager<DirectedScrollView> {

    @Override
    public String getName() {
        // The JavaScript side finds this native view by this name, so the two must match.
        return "DirectedScrollView";
    }

    @Override
    public DirectedScrollView createViewInstance(ThemedReactContext reactContext) {
        return new DirectedScrollView(reactContext);
    }

    /**
     * Each default is what the field gets when the prop is unset or removed on the JavaScript
     * side. These setters only store the value; nothing here keeps the minimum at or below the
     * maximum.
     */
    @ReactProp(defaultFloat = 1f, name = "minimumZoomScale")
    public void setMinimumZoomScale(DirectedScrollView view, float minimumZoomScale) {
        view.minimumZoomScale = minimumZoomScale;
    }

    @ReactProp(defaultFloat = 1f, name = "maximumZoomScale")
    public void setMaximumZoomScale(DirectedScrollView view, float maximumZoomScale) {
        view.maximumZoomScale = maximumZoomScale;
    }

    @ReactProp(defaultBoolean = true, name = "bounces")
    public void setBounces(DirectedScrollView view, boolean bounces) {
        view.bounces = bounces;
    }

    @ReactProp(defaultBoolean = true, name = "bouncesZoom")
    public void setBouncesZoom(DirectedScrollView view, boolean bouncesZoom) {
        view.bouncesZoom = bouncesZoom;
    }

    @ReactProp(defaultBoolean = true, name = "pinchGestureEnabled")
    public void setPinchGestureEnabled(DirectedScrollView view, boolean pinchGestureEnabled) {
        view.pinchGestureEnabled = pinchGestureEnabled;
    }
}
