/*
 * Interprets gestures on the in-app notification: an upward fling dismisses it early, and a tap
 * opens the message's navigation target.
 */
package com.lanravo.fragment.dialog;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class InAppNotificationGestureListener extends GestureDetector.SimpleOnGestureListener {
    private InAppNotification notification;

    InAppNotificationGestureListener(InAppNotification notification) {
        this.notification = notification;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        // The start y minus the end y is positive for upward movement; for example, moving from
        // 500 to 300 gives 200, past the 160 px threshold. The vertical speed must also exceed 300
        // in either direction.
        if (motionEvent.getY() - motionEvent2.getY() > 160.0f && Math.abs(velocityY) > 300.0f) {
            if (this.notification.mCallback != null) {
                this.notification.mCallback.notificationDismissedEarly();
            }
            this.notification.dismissToastView();
        }
        // Returning false leaves the fling unconsumed, though the touch listener ignores the
        // detector's result anyway.
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Log.i("InAppNotification", "onSingleTapUp: Initiate Deep Linking");
        // A tap acts only when a callback exists and the message has navigation. Clearing
        // mCallback afterwards stops a later fling from reporting an early dismissal again.
        if (!(this.notification.mCallback == null || this.notification.mMessage.navigation == null)) {
            this.notification.mCallback.navigatePushMessage(this.notification.mMessage);
            this.notification.mCallback.notificationDismissedEarly();
            this.notification.mCallback = null;
            this.notification.dismissToastView();
        }
        return true;
    }
}
