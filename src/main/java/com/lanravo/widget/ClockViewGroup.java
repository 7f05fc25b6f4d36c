package com.lanravo.widget;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lanravo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This houses a series of clock flaps that animate in a flipping motion.
 */
public class ClockViewGroup extends LinearLayout {

    private float mProgress;
    private final RectF mBounds = new RectF();
    /**
     * Starts at 30, matching the digits 3 and 0 set when the view attaches.
     */
    private int mCurrentValue = 30;
    final List<ClockDigitView> mChangingDigits = new ArrayList<>();
    private ObjectAnimator mAnim;
    private final PointF mCenter = new PointF();
    ClockDigitView[] mDigitViews = new ClockDigitView[2];
    ClockDigitView.Digit[] mDigits = new ClockDigitView.Digit[10];

    public ClockViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClockViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ClockViewGroup(Context context, AttributeSet attrs, int defStyleAttr,
                          int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Figures out the next number for this clock to flip to.
     * @return The next number for this clock to flip to
     */
    private int calculateNextValue() {
        if (mCurrentValue > 0) {
            return mCurrentValue - 1;
        } else {
            return 0;
        }
    }

    /**
     * Gets the current animation progress of the Clock View
     * @return The current animation progress of the Clock View
     */
    private float getNormalizedProgress() {
        // Keeps the fractional part, but a whole positive progress such as 1 or 2 stays 1 so the
        // flip ends fully open rather than snapping back to 0.
        float result = mProgress % 1f;

        if (result == 0 && mProgress != 0) {
            result = mProgress > 0 ? 1 : 0;
        }

        return result;
    }

    /**
     * Initializes the Clock View.
     */
    private void init() {
        setClipChildren(false);
        setClipToPadding(false);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        mDigits[0] =
                new ClockDigitView.Digit(R.drawable.numbers_top_0, R.drawable.numbers_bottom_0);
        mDigits[1] =
                new ClockDigitView.Digit(R.drawable.numbers_top_1, R.drawable.numbers_bottom_1);
        mDigits[2] =
                new ClockDigitView.Digit(R.drawable.numbers_top_2, R.drawable.numbers_bottom_2);
        mDigits[3] =
                new ClockDigitView.Digit(R.drawable.numbers_top_3, R.drawable.numbers_bottom_3);
        mDigits[4] =
                new ClockDigitView.Digit(R.drawable.numbers_top_4, R.drawable.numbers_bottom_4);
        mDigits[5] =
                new ClockDigitView.Digit(R.drawable.numbers_top_5, R.drawable.numbers_bottom_5);
        mDigits[6] =
                new ClockDigitView.Digit(R.drawable.numbers_top_6, R.drawable.numbers_bottom_6);
        mDigits[7] =
                new ClockDigitView.Digit(R.drawable.numbers_top_7, R.drawable.numbers_bottom_7);
        mDigits[8] =
                new ClockDigitView.Digit(R.drawable.numbers_top_8, R.drawable.numbers_bottom_8);
        mDigits[9] =
                new ClockDigitView.Digit(R.drawable.numbers_top_9, R.drawable.numbers_bottom_9);

        Resources res = getResources();

        // Loads every half image once up front so the first flip does not pay for the loading.
        for (int i = 0; i < 10; i++) {
            mDigits[i].getDrawableUpper(res);
            mDigits[i].getDrawableLower(res);
        }
    }

    /**
     * Prepares the necessary properties for the flipping animations.
     * @param number The new number that is flipping in.
     */
    private void prepareFlipFlaps(int number) {
        mChangingDigits.clear();
        int num = number;
        int i = 0;

        // Walks digits from least significant, so mDigitViews[0] is the ones place; a number of 0
        // skips this loop.
        while (num > 0 && i < mDigitViews.length) {
            int digit = num % 10;
            num = num / 10;

            if (mDigitViews[i].setNextDigit(mDigits[digit])) {
                mChangingDigits.add(mDigitViews[i]);
            }

            ++i;
        }

        // Places left above the number's digits show 0, so 5 appears as 05.
        if (i < mDigitViews.length) {
            for (; i < mDigitViews.length; ++i) {
                if (mDigitViews[i].setNextDigit(mDigits[0])) {
                    mChangingDigits.add(mDigitViews[i]);
                }
            }
        }

        mCurrentValue = number;
    }

    /**
     * Causes this Clock View to flip to the next number.
     */
    public void decrement() {
        prepareFlipFlaps(calculateNextValue());
        // Animates the "progress" property, which calls setProgress by name; renaming that method
        // stops the animation.
        mAnim = ObjectAnimator.ofFloat(this, "progress", 0f, 1f);
        mAnim.start();
    }

    /**
     * Gets the current number that this ClockViewGroup is on
     * @return The current number that this ClockViewGroup is on
     */
    public int getCurrentValue() {
        return mCurrentValue;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Children are in reading order, so child 1 is the ones digit and child 0 the tens digit.
        mDigitViews[0] = (ClockDigitView) getChildAt(1);
        mDigitViews[1] = (ClockDigitView) getChildAt(0);
        // Both flip from 30 to 29 on the first decrement.
        mDigitViews[0].setDigits(mDigits[0], mDigits[9]);
        mDigitViews[1].setDigits(mDigits[3], mDigits[2]);
        mChangingDigits.add(mDigitViews[0]);
        mChangingDigits.add(mDigitViews[1]);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (mAnim != null) {
            mAnim.cancel();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (changed) {
            mBounds.set(0, 0, r - l, b - t);
            mCenter.set(mBounds.centerX(), mBounds.centerY());
        }
    }

    /**
     * Sets the clock to show the given number without animating the flip.
     * @param flap The number to set the clock to show.
     */
    public void setNumber(int flap) {
        prepareFlipFlaps(flap);
        setProgress(1);
    }

    /**
     * Sets the progress of the Clock Flaps that are flipping.
     * @param progress The current progress of the Clock Flaps that are flipping.
     */
    public void setProgress(float progress) {
        mProgress = progress;
        float normalized = getNormalizedProgress();

        for (ClockDigitView digit : mChangingDigits) {
            digit.setProgress(normalized);
        }

        for (ClockDigitView digit : mDigitViews) {
            // Digits not flipping are still redrawn so they stay visible with the animated
            // siblings.
            if (!mChangingDigits.contains(digit)) {
                digit.invalidate();
            }
        }
    }
}
