/*
 * Passes every touch on the notification view to the gesture detector and returns true. This
 * consumes the stream, so the detector also sees the up events that complete taps and flings.
 */
package com.lanravo.fragment.dialog;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class InAppNotificationTouchListener implements View.OnTouchListener {
    private GestureDetector detector;

    InAppNotificationTouchListener(InAppNotification notification, GestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.detector.onTouchEvent(motionEvent);
        return true;
    }
}
