/*
 * Registers DirectedScrollViewChild with React Native: the manager name links it to the JavaScript
 * component, each instance is built from the themed context, and the scrollDirection prop is
 * passed through to the view.
 */
package com.lanravo.util.rnds;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

public class DirectedScrollViewChildManager extends ViewGroupManager<DirectedScrollViewChild> {

    @Override
    public String getName() {
        return "DirectedScrollViewChild";
    }

    @Override
    public DirectedScrollViewChild createViewInstance(ThemedReactContext reactContext) {
        return new DirectedScrollViewChild(reactContext);
    }

    /**
     * React Native calls this each time the scrollDirection prop is set, and the string reaches
     * the view unchanged.
     */
    @ReactProp(customType = "none", name = "scrollDirection")
    public void setScrollDirection(DirectedScrollViewChild directedScrollViewChild, String scrollDirection) {
        directedScrollViewChild.setScrollDirection(scrollDirection);
    }
}
