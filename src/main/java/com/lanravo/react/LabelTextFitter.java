/*
 * Tests whether LabelView text at a candidate size fits the given bounds, returning -1 when it
 * fits and 1 when it is too big. As a side effect, it sets the label's paint to that size and
 * leaves the measured extent in mTextRect.
 */
package com.lanravo.react;

import android.annotation.TargetApi;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;

final class LabelTextFitter implements TextFitter {

  private LabelView labelView;

  LabelTextFitter(LabelView labelView) {
    this.labelView = labelView;
  }

  @TargetApi(16)
  @Override
  public int computeFit(int newSize, RectF bounds) {
    labelView.mPaint.setTextSize(newSize);
    String text = labelView.getText().toString();
    boolean singleLine = labelView.getMaxLines() == 1;
    if (singleLine) {
      // On a single line, the height is the font spacing and the width is the measured text width
      // offset by the rect's left edge. For example, a width of 180 and a spacing of 40 fit bounds
      // of 200 by 50.
      labelView.mTextRect.bottom = labelView.mPaint.getFontSpacing();
      labelView.mTextRect.right = labelView.mPaint.measureText(text) + labelView.mTextRect.left;
      return labelView.mTextRect.width() <= bounds.width()
          && labelView.mTextRect.bottom <= bounds.height() ? -1 : 1;
    }
    else {
      StaticLayout layout = new StaticLayout(text, labelView.mPaint, labelView.mWidthLimit, Layout.Alignment.ALIGN_NORMAL,
                                             labelView.mSpacingMult, labelView.mSpacingAdd, true);
      // A maxLines of -1 skips this check, so only a real limit can reject the text on its wrapped
      // line count.
      if (labelView.getMaxLines() != -1 && layout.getLineCount() > labelView.getMaxLines()) {
        return 1;
      }
      labelView.mTextRect.bottom = layout.getHeight();
      int maxWidth = -1;
      for (int i = 0; i < layout.getLineCount(); i++) {
        if (maxWidth < layout.getLineWidth(i)) {
          maxWidth = (int)layout.getLineWidth(i);
        }
      }
      // The widest wrapped line, truncated to an int, sets the width, and the layout height sets
      // the height.
      labelView.mTextRect.right = maxWidth;
      labelView.mTextRect.offsetTo(0, 0);
      if (bounds.contains(labelView.mTextRect)) {
        // may be too small, don't worry, we will find the best match
        return -1;
      }
    }
    // too big
    return 1;
  }
}
