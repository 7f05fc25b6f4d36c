/*
 * Shows the oldest pending push message, then schedules the next display after
 * InAppNotification.DISPLAY_INTERVAL; an empty queue ends the chain.
 */
package com.lanravo.activity.home;

import com.lanravo.fragment.dialog.InAppNotification;

final class ShowNextNotificationTask implements Runnable {
    @Override
    public final void run() {
        if (!PushNotificationQueue.pendingPushMessages.isEmpty()) {
            PushNotificationQueue.showPushMessage(PushNotificationQueue.pendingPushMessages.remove());
            PushNotificationQueue.scheduleDisplay(InAppNotification.DISPLAY_INTERVAL);
        }
    }
}
