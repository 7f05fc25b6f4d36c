/*
 * Button that takes its typeface from FontManager by name. The name comes from the fontName
 * attribute of the Lanravo_FontTextView styleable when the view is built from XML. setFont can
 * change it later.
 */
package com.lanravo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.lanravo.R;
import com.lanravo.util.FontManager;

public class FontButton extends AppCompatButton {

	FontManager manager;

	public FontButton(Context context) {
		super(context);
		init(null);
	}

	public FontButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public FontButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		// The manager must be set before setFont runs, because setFont reads it.
		manager = FontManager.instance(getContext());
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Lanravo_FontTextView);
			String fontName = a.getString(R.styleable.Lanravo_FontTextView_fontName);
			setFont(fontName);
			// The font name has already been read, so the TypedArray can be released here.
			a.recycle();
		}
	}

	public void setFont(String key) {
		// A null key keeps the current typeface, and the layout editor preview skips the lookup.
		if (key != null && !isInEditMode()) {
			Typeface typeface = manager.getFont(key);
			setTypeface(typeface);
		}
	}
}
