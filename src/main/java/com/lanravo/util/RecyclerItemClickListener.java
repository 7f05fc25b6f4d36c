/*
 * Watches touches on a RecyclerView without ever intercepting them, and reports item taps,
 * touch-downs and swipes out of the touched item's bounds to a BaseItemClickListener. A touch-down
 * records the child's rectangle and, once, a row height. Later moves over that child move the
 * rectangle to follow scrolling. A release inside the rectangle counts as a click.
 */
package com.lanravo.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener  {

    private View currentView;
    /**
     * Null until the first recorded touch-down; while null no touch counts as outside, so any
     * release over a child is a click.
     */
    private Rect viewOccupiedSpace;
    /**
     * Measured from the first recorded child and never reset, so later rows of other heights still
     * use it.
     */
    private int viewHeight;
    private final GestureDetector gestureDetector;
    private final RecyclerItemClickListener.BaseItemClickListener listener;

    public RecyclerItemClickListener(Context context, RecyclerItemClickListener.BaseItemClickListener listener) {
        this.listener = listener;
        // isTouchDown requires this detector's listener to return true for the down event.
        gestureDetector = new GestureDetector(context, new GestureListener(this));
    }

    private boolean isSingleTapUp(MotionEvent e, View child) {
        return child != null && listener != null && e.getAction() == MotionEvent.ACTION_UP && !isOutsideView(e);
    }

    private boolean isTouchDown(MotionEvent e, View child) {
        return child != null && listener != null && e.getAction() == MotionEvent.ACTION_DOWN && gestureDetector.onTouchEvent(e);
    }

    private boolean isSwipeOutside(MotionEvent e) {
        return listener != null && e.getAction() == MotionEvent.ACTION_MOVE && isOutsideView(e);
    }

    private boolean isOutsideView(MotionEvent e) {
        return viewOccupiedSpace != null && !viewOccupiedSpace.contains((int) e.getX(), (int) e.getY());
    }

    /**
     * Keeps the stored height but moves the rectangle to the child's current top, so scrolling the
     * same row does not make a stationary finger count as outside.
     */
    private void adjustOccupiedSpaceIfScrollingInExpandedView(MotionEvent e, View child) {
        if (e.getAction() == MotionEvent.ACTION_MOVE && child == currentView &&
                viewOccupiedSpace != null && viewHeight != 0) {
            viewOccupiedSpace.top = currentView.getTop();
            viewOccupiedSpace.bottom = currentView.getTop() + viewHeight;
        }
    }

    /**
     * True for a touch below the child's top plus the stored height: top 300 and height 120 make y
     * 450 count as inside the expanded part.
     */
    private boolean isTouchInExpandedView(MotionEvent e, View child) {
        return viewOccupiedSpace != null && e.getY() > (child.getTop() + viewOccupiedSpace.height());
    }
    /*
     * Handling Click and Swipe Events
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // child is null when no item is under the point; the tap and touch-down checks then fail,
        // but the swipe check does not need a child.
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        adjustOccupiedSpaceIfScrollingInExpandedView(e, child);
        if (isSingleTapUp(e, child)) {
            listener.onItemClick(child, rv.getChildAdapterPosition(child));
        /*
         * Detect Touch Down in small view to expand
         */
        } else if (isTouchDown(e, child) && !isTouchInExpandedView(e, child)) {
            viewOccupiedSpace = new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());

            if(viewHeight == 0) {
                viewHeight = viewOccupiedSpace.height();
            }

            currentView = child;
            listener.onTouchDown(child, rv.getChildAdapterPosition(child));
        }
        /*
         * Detect the swipe outside of viewOccupiedSpace
         */
        else if (isSwipeOutside(e)) {
            // viewOccupiedSpace becomes non-null only together with currentView, so currentView is
            // always set when this branch runs.
            listener.isSwipeOutside(currentView, rv.getChildAdapterPosition(currentView));
        }
        // Returning false lets the RecyclerView keep scrolling normally, so onTouchEvent is never
        // called for this listener.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * Both hooks default to no-ops, so subclasses override only what they need; onItemClick comes
     * from ItemClickListener.
     */
    public static abstract class BaseItemClickListener implements ItemClickListener {

        public void isSwipeOutside(View currentView, int position){};
        public void onTouchDown(View view, int position){};
    }
}
