// Stand-in for React Native's view manager of text views.
package com.facebook.react.views.text;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

public class ReactTextViewManager extends ViewManager<ReactTextView> {
    @Override
    public String getName() {
        return "RCTText";
    }

    @Override
    public ReactTextView createViewInstance(ThemedReactContext context) {
        return new ReactTextView(context);
    }

    public void updateExtraData(ReactTextView view, Object extraData) {
        // Only the text is applied, not padding or alignment.
        view.setText((ReactTextUpdate) extraData);
    }
}
