// Stand-in for React Native's text view of a JS text component.
package com.facebook.react.views.text;

import android.content.Context;
import android.widget.TextView;

public class ReactTextView extends TextView {
    public ReactTextView(Context context) {
        super(context);
    }

    public void setText(ReactTextUpdate update) {
        setText(update.getText());
    }
}
