/*
 * Returns true from onDown so the GestureDetector goes on tracking the gesture; all other
 * callbacks keep their defaults.
 */
package com.lanravo.util;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    GestureListener(RecyclerItemClickListener recyclerItemClickListener) {
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        return true;
    }
}
