package com.lanravo.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.FrameLayout;

/**
 * This houses a ClockDigit that is animated as a flip of the clock
 * from one number to another.
 */
public class ClockDigitView extends FrameLayout implements Comparable<ClockDigitView> {
    private Rect mBounds = new Rect();
    private PointF mCenter = new PointF();
    private Drawable mCurrentFlap;
    private boolean mCurrentTop;
    private Camera mCamera = new Camera();
    private float mAngle;
    private Digit mEndDigit;
    private Matrix mMatrix = new Matrix();
    private Rect mBoundsUpper = new Rect();
    private Rect mBoundsLower = new Rect();
    private int mShadowColor;
    private int mShadowValue;
    private Digit mStartDigit;
    private Resources mResources;

    /**
     * Convenience method for storing the regular and upper and lower images
     * of a Clock Digit View
     */
    public static class Digit extends Pair<Integer, Integer> {
        private final Drawable[] mDrawables = new Drawable[2];

        public Digit(int first, int second) {
            super(first, second);
        }

        /**
         * Gets the Drawable image of the second half (bottom) of the
         * current Clock Digit.
         * @param resources The View's resources
         * @return The desired Drawable
         */
        public Drawable getDrawableLower(Resources resources) {
            if (mDrawables[1] == null) {
                mDrawables[1] = resources.getDrawable(second);
            } else {
                mDrawables[1].clearColorFilter();
            }

            return mDrawables[1];
        }

        /**
         * Gets the Drawable image of the first half (top) of the
         * current Clock Digit.
         * @param resources The View's resources
         * @return The desired Drawable
         */
        public Drawable getDrawableUpper(Resources resources) {
            if (mDrawables[0] == null) {
                mDrawables[0] = resources.getDrawable(first);
            } else {
                mDrawables[0].clearColorFilter();
            }

            return mDrawables[0];
        }
    }

    public ClockDigitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClockDigitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ClockDigitView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Gets the image of the lower half of this ClockDigitView that should be shown
     * in the background during the animation of this ClockDigitView.
     * @return The desired Drawable
     */
    private Drawable getLowerBack() {
        Drawable result = mStartDigit.getDrawableLower(mResources);
        result.setBounds(mBoundsLower);
        return result;
    }

    /**
     * Gets the image of the lower half of this ClockDigitView that should be shown
     * on the flap of this ClockDigitView during its animation.
     * @return The desired Drawable
     */
    private Drawable getLowerFlap() {
        Drawable result = mEndDigit.getDrawableLower(mResources);
        result.setBounds(mBoundsLower);
        return result;
    }

    /**
     * Gets the image of the upper half of this ClockDigitView that should be shown
     * in the background during the animation of this ClockDigitView.
     * @return The desired Drawable
     */
    private Drawable getUpperBack() {
        Drawable result = mEndDigit.getDrawableUpper(mResources);
        result.setBounds(mBoundsUpper);
        return result;
    }

    /**
     * Gets the image of the upper half of this ClockDigitView that should be shown
     * on the flap of this ClockDigitView during its animation.
     * @return The desired Drawable
     */
    private Drawable getUpperFlap() {
        Drawable result = mStartDigit.getDrawableUpper(mResources);
        result.setBounds(mBoundsUpper);
        return result;
    }

    /**
     * Initializes needed data
     */
    private void init() {
        mResources = getResources();
        // Using a 3D camera gives us dimension, or perspective to our animation
        mCamera.setLocation(0, 0, -7);
        // Setting background color to 0 makes background transparent. setting it to -1 will make
        // clock digit background white
        setBackgroundColor(0);
    }

    @Override
    public int compareTo(ClockDigitView other) {
        return getLeft() - other.getLeft();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Below 90 degrees the top flap is still falling; from 90 on the bottom flap is shown.
        mCurrentTop = mAngle < 90;

        // At angle 0 the flap fully covers the upper half, so the upper background is skipped.
        if (mAngle != 0) {
            Drawable digit = getUpperBack();

            if (mCurrentTop) {
                // Calculate the shadow color to overlay on the flap
                mShadowValue = ((int)(mAngle / 90f * 127)) + 128;
                mShadowColor = Color.argb(255, mShadowValue, mShadowValue, mShadowValue);
                digit.setColorFilter(mShadowColor, PorterDuff.Mode.MULTIPLY);
            }

            digit.draw(canvas);
        }

        // At angle 180 the flap fully covers the lower half, so the lower background is skipped.
        if (mAngle != 180) {
            Drawable digit = getLowerBack();

            if (!mCurrentTop) {
                // Calculate the shadow color to overlay on the flap
                mShadowValue = ((int)((180 - mAngle) / 90f * 127)) + 128;
                mShadowColor = Color.argb(255, mShadowValue, mShadowValue, mShadowValue);
                digit.setColorFilter(mShadowColor, PorterDuff.Mode.MULTIPLY);
            }

            digit.draw(canvas);
        }

        mCamera.save();
        // Rotating the flap by our angle in the given direction to give the impression of a flip
        mCamera.rotateX(mCurrentTop ? -mAngle : 180 - mAngle);
        mCamera.getMatrix(mMatrix);
        // Rotation is about the view center; translating before and after moves the pivot from the
        // origin to mCenter.
        mMatrix.preTranslate(-mCenter.x, -mCenter.y);
        mMatrix.postTranslate(mCenter.x, mCenter.y);
        canvas.concat(mMatrix);
        // Draw the flap over the background
        mCurrentFlap = mCurrentTop ? getUpperFlap() : getLowerFlap();
        mCurrentFlap.draw(canvas);
        mCamera.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Half-bounds are recomputed only when the size changes; the split line is the integer
        // vertical center.
        if (changed) {
            int width = right - left;
            int height = bottom - top;
            mBounds.set(0, 0, width, height);
            mCenter.set(width / 2f, height / 2f);
            mBoundsUpper.set(0, 0, mBounds.width(), (int) mCenter.y);
            mBoundsLower.set(0, (int) mCenter.y, mBounds.width(), mBounds.height());
        }
    }

    /**
     * Sets the current Clock Digit that is shown in the background and the
     * Clock Digit that is shown in the background during the animation.
     * @param start The ClockDigit that is shown in the background when the
     *              animation is not running
     * @param end The ClockDigit that is shown in the background when the
     *            animation is running.
     */
    public void setDigits(Digit start, Digit end) {
        // Null digits are ignored, so both digits must have been set before onDraw can run.
        if (start == null || end == null || (start.equals(mStartDigit) && end.equals(mEndDigit))) {
            return;
        }

        mStartDigit = start;
        mEndDigit = end;
    }

    /**
     * Sets the desired number that the current ClockDigit will flip to
     * @param end The desired number that the current ClockDigit will flip to
     * @return true if it is actually possible to flip to this number
     */
    public boolean setNextDigit(Digit end) {
        // Already resting on the requested digit at the end of a flip, so nothing changes.
        if (end.equals(mEndDigit) && mAngle == 180) { return false; }
        // Don't try to flip to yourself
        if (end.equals(mStartDigit) && mAngle == 0) { return false; }
        // Depending on the halfway point of the animation, either
        // start or end is either below or above current angle
        setDigits(mAngle < 90 ? mStartDigit : mEndDigit, end);
        setProgress(0);
        return !mEndDigit.equals(mStartDigit);
    }

    /**
     * Sets the 3D angle of the flap image in the animation of the
     * current ClockDigit.
     *
     * @param progress The current progress of the animation
     */
    public void setProgress(float progress) {
        // Maps progress 0..1 to 0..180 degrees; a negative progress such as -0.25 becomes -45,
        // then 135.
        mAngle = progress * 180;
        // angle doesn't like negative values
        if (mAngle < 0) {
            mAngle += 180;
        }
        invalidate();
    }
}
