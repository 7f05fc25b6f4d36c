package com.lanravo.fragment.dialog;

import com.lanravo.push.PushMessage;

/**
 * Receives the events of an {@link com.lanravo.fragment.dialog.InAppNotification}.
 */
public interface InAppNotification$NotificationCallback {

  /**
   * Called when the user dismisses the notification before it times out.
   */
  public void notificationDismissedEarly();

  /**
   * Called with the message so the host can open what it refers to.
   */
  public void navigatePushMessage(PushMessage message);
}
