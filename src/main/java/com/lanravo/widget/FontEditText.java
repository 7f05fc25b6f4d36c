/*
 * Text field that takes its font from FontManager by name, read from the same fontName attribute
 * or set later with setFont. It also passes each key event it sees before the input method to an
 * optional KeyImeChange listener. The listener only observes, so normal key handling is unchanged.
 */
package com.lanravo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.lanravo.R;
import com.lanravo.util.FontManager;

public class FontEditText extends AppCompatEditText {

    FontManager manager;
    private KeyImeChange keyImeChangeListener;

    public FontEditText(Context context) {
        super(context);
        init(null);
    }

    public FontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FontEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        manager = FontManager.instance(getContext());
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Lanravo_FontTextView);
            String fontName = a.getString(R.styleable.Lanravo_FontTextView_fontName);
            setFont(fontName);
            a.recycle();
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyImeChangeListener != null) {
            // The listener returns nothing, so it cannot consume the event; the event always goes
            // on to the default handling below.
            keyImeChangeListener.onKeyIme(keyCode, event);
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setFont(String key) {
        // A null key keeps the current typeface, and the font lookup is skipped in the layout
        // editor preview.
        if (key != null && !isInEditMode()) {
            Typeface typeface = manager.getFont(key);
            setTypeface(typeface);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the forwarding.
     */
    public void setKeyImeChangeListener(KeyImeChange listener) {
        keyImeChangeListener = listener;
    }

    /**
     * Called from onKeyPreIme for every key event that reaches this field, for both key-down and
     * key-up.
     */
    public interface KeyImeChange {
        void onKeyIme(int keyCode, KeyEvent event);
    }
}
