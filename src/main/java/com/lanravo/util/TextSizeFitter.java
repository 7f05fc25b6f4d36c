/*
 * Measures the view's text at a candidate size and compares it with a target rectangle. It returns
 * -1 when the text fits and 1 when it does not. The measurement is written into the view's shared
 * mPaint and mTextRect, so each call overwrites the previous one.
 */
package com.lanravo.util;

import android.annotation.TargetApi;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;

class TextSizeFitter implements TextFitChecker {
    private AutoResizeTextView textView;

    TextSizeFitter(AutoResizeTextView autoResizeTextView) {
        this.textView = autoResizeTextView;
    }

    @Override
    @TargetApi(16)
    public final int checkFit(int i, RectF rectF) {
        boolean z = true;
        this.textView.mPaint.setTextSize((float) i);
        String text = this.textView.getText().toString();
        if (this.textView.getMaxLines() != 1) {
            z = false;
        }
        // With maxLines of 1, the measured box is one line of font spacing high and the full text
        // width wide; otherwise the text is wrapped at mWidthLimit.
        if (z) {
            this.textView.mTextRect.bottom = (float) this.textView.mPaint.getFontSpacing();
            this.textView.mTextRect.right = this.textView.mPaint.measureText(text);
        } else {
            StaticLayout staticLayout = new StaticLayout(text, this.textView.mPaint, this.textView.mWidthLimit, Layout.Alignment.ALIGN_NORMAL, this.textView.mSpacingMult, this.textView.mSpacingAdd, true);
            // A maxLines of -1 sets no line limit; going over a set limit reports no fit before
            // any size comparison.
            if (this.textView.getMaxLines() != -1 && staticLayout.getLineCount() > this.textView.getMaxLines()) {
                return 1;
            }
            this.textView.mTextRect.bottom = (float) staticLayout.getHeight();
            // The width is that of the widest wrapped line, truncated to whole pixels.
            int maxWidth = -1;
            for (int i2 = 0; i2 < staticLayout.getLineCount(); i2++) {
                if (((float) maxWidth) < staticLayout.getLineWidth(i2)) {
                    maxWidth = (int) staticLayout.getLineWidth(i2);
                }
            }
            this.textView.mTextRect.right = (float) maxWidth;
        }
        // Anchored at the origin, the text fits only if rectF covers the area from (0,0) to the
        // measured width and height.
        this.textView.mTextRect.offsetTo(0.0f, 0.0f);
        return rectF.contains(this.textView.mTextRect) ? -1 : 1;
    }
}
