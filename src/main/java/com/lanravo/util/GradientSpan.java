package com.lanravo.util;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * Fills the spanned text with a vertical gradient: the first color at the top of the letters,
 * the last at the bottom.
 */
class GradientSpan extends CharacterStyle implements UpdateAppearance {
    private final int[] colors;
    private final float interpolation;

    GradientSpan(int[] colors, float interpolation) {
        this.colors = colors;
        this.interpolation = interpolation;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // 270 degrees runs from the top edge to the bottom edge of the text box.
        GradientTextPaint gradient = new GradientTextPaint(colors, 270f);
        gradient.setup(Math.abs(metrics.ascent) + Math.abs(metrics.descent), paint.measureText("M"), interpolation);
        paint.setShader(gradient.getShader());
    }
}
