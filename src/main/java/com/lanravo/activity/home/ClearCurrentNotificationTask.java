/*
 * Runnable that clears PushNotificationQueue.currentNotification by setting it to null.
 */
package com.lanravo.activity.home;

final class ClearCurrentNotificationTask implements Runnable {
    @Override
    public final void run() {
        PushNotificationQueue.currentNotification = null;
    }
}
