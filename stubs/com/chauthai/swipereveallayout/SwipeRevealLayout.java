// Replacement for the swipe-reveal row layout (com.chauthai.swipereveallayout): a frame whose top child slides sideways over the one beneath, telling a listener how far it is open.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {

    public interface SwipeListener {
        void onClosed(SwipeRevealLayout view);

        void onOpened(SwipeRevealLayout view);

        void onSlide(SwipeRevealLayout view, float slideOffset);
    }

    public static class SimpleSwipeListener implements SwipeListener {
        @Override
        public void onClosed(SwipeRevealLayout view) {
        }

        @Override
        public void onOpened(SwipeRevealLayout view) {
        }

        @Override
        public void onSlide(SwipeRevealLayout view, float slideOffset) {
        }
    }

    private SwipeListener swipeListener;
    private ViewBinderHelper binderHelper;
    private float downX;
    private float startOffset;
    private float offset;

    public SwipeRevealLayout(Context context) {
        super(context);
    }

    /**
     * XML attributes such as the drag edge and mode are ignored, unlike the library; here the top
     * child only slides left.
     */
    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    void setBinderHelper(ViewBinderHelper helper) {
        binderHelper = helper;
    }

    private View mainView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private float dragRange() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    /** Slides the top child; 0 is closed, 1 fully open to the left. */
    void setOffset(float slideOffset) {
        View main = mainView();
        float range = dragRange();
        float previous = offset;
        offset = Math.max(0f, Math.min(1f, slideOffset));
        if (main != null) {
            main.setTranslationX(-offset * range);
        }
        if (swipeListener != null && offset != previous) {
            swipeListener.onSlide(this, offset);
            if (offset == 0f) {
                swipeListener.onClosed(this);
            } else if (offset == 1f) {
                swipeListener.onOpened(this);
            }
        }
        if (offset > 0f && binderHelper != null) {
            binderHelper.opened(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            startOffset = offset;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && dragRange() > 0
                && Math.abs(event.getX() - downX) > getResources().getDisplayMetrics().density * 8;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float range = dragRange();
        if (range <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                startOffset = offset;
                return true;
            case MotionEvent.ACTION_MOVE:
                setOffset(startOffset + (downX - event.getX()) / range);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps at once by the halfway point; the library animates the settle and takes
                // fling speed into account.
                setOffset(offset >= 0.5f ? 1f : 0f);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
