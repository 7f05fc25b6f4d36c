package com.lanravo.util.rnds;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Scrolls and pinch-zooms its content in both directions at once; a DirectedScrollViewChild among
 * the content follows only the direction it is given. Scrolling and zooming move the children by
 * translation and scale about a common pivot; the bounce flags let them overshoot the content's
 * bounds while the finger is down, and they spring back when it lifts.
 */
public class DirectedScrollView extends FrameLayout {

    float scaleFactor = 1f;
    float minimumZoomScale = 1f;
    float maximumZoomScale = 1f;
    boolean bounces = true;
    boolean bouncesZoom = true;
    boolean pinchGestureEnabled = true;

    private float mTranslateX;
    private float mTranslateY;
    private float mPivotX;
    private float mPivotY;
    private float mLastX;
    private float mLastY;
    private boolean mIsDragging;
    private final ScaleGestureDetector mScaleDetector;

    public DirectedScrollView(Context context) {
        super(context);
        mScaleDetector = new ScaleGestureDetector(context, new PinchZoomListener(this));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastX = event.getX();
            mLastY = event.getY();
            mIsDragging = false;
            mScaleDetector.onTouchEvent(event);
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !mIsDragging) {
            mIsDragging = Math.hypot(event.getX() - mLastX, event.getY() - mLastY) > 8 * getResources().getDisplayMetrics().density;
        }
        return mIsDragging || event.getPointerCount() > 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    mTranslateX += event.getX() - mLastX;
                    mTranslateY += event.getY() - mLastY;
                    if (bounces) {
                        translateChildren(false);
                    } else {
                        clampAndTranslateChildren(false);
                    }
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left behind takes over, so the content does not jump to it.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(remaining);
                mLastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                clampAndScaleChildren(true);
                clampAndTranslateChildren(true);
                break;
        }
        return true;
    }

    /** Moves the zoom pivot to a point of this view, keeping the content where it shows now. */
    void pivotChildren(float focusX, float focusY) {
        // The pivot goes on the point of the content that shows under the focus now.
        focusX = (focusX - mTranslateX - mPivotX * (1 - scaleFactor)) / scaleFactor;
        focusY = (focusY - mTranslateY - mPivotY * (1 - scaleFactor)) / scaleFactor;
        // Moving the pivot shifts scaled content by (old - new) * (1 - scale); the translation
        // takes that back.
        mTranslateX += (mPivotX - focusX) * (1 - scaleFactor);
        mTranslateY += (mPivotY - focusY) * (1 - scaleFactor);
        mPivotX = focusX;
        mPivotY = focusY;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setPivotX(focusX - child.getLeft());
            child.setPivotY(focusY - child.getTop());
        }
        translateChildren(false);
    }

    void scaleChildren(boolean animated) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (animated) {
                child.animate().scaleX(scaleFactor).scaleY(scaleFactor).start();
            } else {
                child.setScaleX(scaleFactor);
                child.setScaleY(scaleFactor);
            }
        }
    }

    void clampAndScaleChildren(boolean animated) {
        scaleFactor = Math.max(minimumZoomScale, Math.min(maximumZoomScale, scaleFactor));
        scaleChildren(animated);
    }

    void translateChildren(boolean animated) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean horizontal = true;
            boolean vertical = true;
            if (child instanceof DirectedScrollViewChild) {
                horizontal = ((DirectedScrollViewChild) child).shouldScrollHorizontally();
                vertical = ((DirectedScrollViewChild) child).shouldScrollVertically();
            }
            float x = horizontal ? mTranslateX : 0;
            float y = vertical ? mTranslateY : 0;
            if (animated) {
                child.animate().translationX(x).translationY(y).start();
            } else {
                child.setTranslationX(x);
                child.setTranslationY(y);
            }
        }
    }

    /**
     * Keeps the scaled content covering the view; content smaller than the view stays at its
     * start edge.
     */
    void clampAndTranslateChildren(boolean animated) {
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            contentWidth = Math.max(contentWidth, getChildAt(i).getRight());
            contentHeight = Math.max(contentHeight, getChildAt(i).getBottom());
        }
        mTranslateX = clamp(mTranslateX, mPivotX, contentWidth, getWidth());
        mTranslateY = clamp(mTranslateY, mPivotY, contentHeight, getHeight());
        translateChildren(animated);
    }

    private float clamp(float translate, float pivot, int contentSize, int viewSize) {
        // Scaled about the pivot, the content starts at pivot * (1 - scale) + translate.
        float start = pivot * (1 - scaleFactor);
        float max = -start;
        float min = Math.min(max, viewSize - contentSize * scaleFactor - start);
        return Math.max(min, Math.min(max, translate));
    }
}
