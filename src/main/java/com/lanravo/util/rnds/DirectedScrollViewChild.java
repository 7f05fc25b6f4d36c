package com.lanravo.util.rnds;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Content of a DirectedScrollView that scrolls only in the direction it is given: "horizontal",
 * "vertical", or anything else for both.
 */
public class DirectedScrollViewChild extends FrameLayout {

    private String mScrollDirection;

    public DirectedScrollViewChild(Context context) {
        super(context);
    }

    /**
     * Null, the value before this is called, and any string other than the two names let both
     * directions scroll.
     */
    public void setScrollDirection(String scrollDirection) {
        mScrollDirection = scrollDirection;
    }

    boolean shouldScrollHorizontally() {
        return !"vertical".equals(mScrollDirection);
    }

    boolean shouldScrollVertically() {
        return !"horizontal".equals(mScrollDirection);
    }
}
