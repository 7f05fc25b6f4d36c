// Stand-in for React Native's text update handed to a text view: the styled text to show.
package com.facebook.react.views.text;

import android.text.Spannable;

public class ReactTextUpdate {
    private final Spannable mText;

    public ReactTextUpdate(Spannable text) {
        mText = text;
    }

    public Spannable getText() {
        return mText;
    }
}
