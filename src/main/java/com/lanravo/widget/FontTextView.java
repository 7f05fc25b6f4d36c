package com.lanravo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.lanravo.R;
import com.lanravo.util.FontManager;
import com.lanravo.util.GradientTextPaint;

/**
 * A text view whose typeface comes from the fontName attribute through the font manager, with an
 * optional vertical color gradient and outline.
 */
public class FontTextView extends AppCompatTextView {

	FontManager manager;
	private GradientTextPaint gradient;
	private float strokeWidth;

	public FontTextView(Context context) {
		super(context);
		init(null);
	}

	public FontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public FontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		manager = FontManager.instance(getContext());
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Lanravo_FontTextView);
			String fontName = a.getString(R.styleable.Lanravo_FontTextView_fontName);
			setFont(fontName);
			// The typed array goes back to the pool only after the font name has been read from
			// it.
			a.recycle();
		}
	}

	public void setFont(String key) {
		// A null name keeps the default typeface; the layout editor preview never loads fonts.
		if (key != null && !isInEditMode()) {
			// The font manager is asked each time, so the same name can be set again at any time.
			Typeface typeface = manager.getFont(key);
			setTypeface(typeface);
		}
	}

	/**
	 * Fills the text with the colors of the array resource, the first at the top; 0 takes the
	 * gradient away, leaving the text color.
	 */
	public void setGradient(int colorArrayResource) {
		// 270 degrees runs from the top edge to the bottom edge of the view.
		gradient = colorArrayResource == 0 ? null : new GradientTextPaint(getResources().getIntArray(colorArrayResource), 270f);
		// Clearing the old shader makes a removed gradient go away at once. While a gradient
		// remains, onDraw sets its shader again.
		getPaint().setShader(null);
		invalidate();
	}

	/**
	 * Outlines the letters with a stroke of this width in pixels; 0 draws no outline.
	 */
	public void setStrokeWidth(float width) {
		strokeWidth = width;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = getPaint();
		if (gradient != null) {
			// The gradient is set up on every draw with the current height and width, so a resize
			// needs no extra call.
			gradient.setup(getHeight(), getWidth(), 0f);
			paint.setShader(gradient.getShader());
		}
		// The outline pass strokes the text first, and the fill pass then draws over the inner
		// half of the stroke.
		if (strokeWidth > 0) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(strokeWidth);
			super.onDraw(canvas);
			// FILL is restored before the second pass, so the fill draws solid and the paint is
			// left as normal text drawing expects.
			paint.setStyle(Paint.Style.FILL);
		}
		super.onDraw(canvas);
	}
}
