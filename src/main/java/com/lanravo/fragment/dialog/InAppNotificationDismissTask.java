/*
 * Runnable wrapper around dismissToastView, so that removing the notification can be handed to a
 * scheduler or posted to a view.
 */
package com.lanravo.fragment.dialog;

final class InAppNotificationDismissTask implements Runnable {
    private InAppNotification notification;

    InAppNotificationDismissTask(InAppNotification notification) {
        this.notification = notification;
    }

    @Override
    public void run() {
        this.notification.dismissToastView();
    }
}
