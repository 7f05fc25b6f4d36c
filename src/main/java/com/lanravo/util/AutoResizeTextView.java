package com.lanravo.util;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.lanravo.widget.FontTextView;

/**
 * A text view that shrinks its text size until the text fits its bounds, never above the size it
 * was given nor below the minimum.
 */
public class AutoResizeTextView extends FontTextView {

    final RectF mTextRect = new RectF();
    final TextPaint mPaint;
    float mSpacingMult = 1.0f;
    float mSpacingAdd = 0.0f;
    int mWidthLimit;
    private final RectF mAvailableSpaceRect = new RectF();
    private final TextFitChecker mFitter = new TextSizeFitter(this);
    private float mMaxTextSize;
    /**
     * In pixels. If this is above the maximum, the maximum is used as the floor.
     */
    private float mMinTextSize = 20f;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A separate paint, so measuring does not disturb the one used for drawing.
        mPaint = new TextPaint(getPaint());
        mMaxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        // The requested size becomes the ceiling, in pixels, before fitting shrinks it.
        mMaxTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        super.setTextSize(unit, size);
        adjustTextSize();
    }

    /**
     * The smallest size in pixels the text may shrink to.
     */
    public void setMinTextSize(float minTextSize) {
        mMinTextSize = minTextSize;
        adjustTextSize();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        // Stored values only; changing the spacing does not trigger a new fit.
        mSpacingMult = mult;
        mSpacingAdd = add;
    }

    private void adjustTextSize() {
        // Before the first layout (or while the constructor runs) there are no bounds to fit.
        if (mPaint == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        mPaint.set(getPaint());
        mWidthLimit = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        mAvailableSpaceRect.right = mWidthLimit;
        mAvailableSpaceRect.bottom = getHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();
        // Calls super, not this class's setTextSize, so the fitted size never becomes the new
        // maximum.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, largestFittingSize((int) Math.min(mMinTextSize, mMaxTextSize), (int) mMaxTextSize));
    }

    /**
     * Binary search for the largest size from low to high whose text fits; low when none does.
     */
    private int largestFittingSize(int low, int high) {
        int best = low;
        while (low <= high) {
            // The unsigned shift keeps the midpoint correct even if low + high overflows.
            int mid = (low + high) >>> 1;
            // A negative result from the checker counts as fitting. For example, with 20 to 40
            // where 30 fits and 35 does not, the search ends between them.
            if (mFitter.checkFit(mid, mAvailableSpaceRect) < 0) {
                best = mid;
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        return best;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        adjustTextSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refits only when the size really changed.
        if (w != oldw || h != oldh) {
            adjustTextSize();
        }
    }
}
