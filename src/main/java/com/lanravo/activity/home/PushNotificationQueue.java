package com.lanravo.activity.home;

import android.os.Bundle;
import android.os.Handler;

import com.lanravo.fragment.dialog.InAppNotification;
import com.lanravo.push.PushMessage;
import com.lanravo.util.LanravoPreferences;

import java.util.Collections;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Static FIFO of push messages shown one at a time as in-app notifications. Handler() binds to the
 * looper of the thread that first loads this class, so all display runs on that thread.
 */
final class PushNotificationQueue {
    static Queue<PushMessage> pendingPushMessages = new LinkedList<>();
    private static Handler handler = new Handler();
    private static PushMessage pendingPushMessage = null;
    static InAppNotification currentNotification = null;
    static String currentChatRoom = "";
    private static Runnable showNextRunnable = new ShowNextNotificationTask();
    private static Runnable clearCurrentRunnable = new ClearCurrentNotificationTask();

    static String parseRoomName(PushMessage message) {
        if (message == null || message.deepLinkUrl == null) {
            return null;
        }
        // The parameters are taken from the text after the last "?". A URL with no "?" is scanned
        // whole.
        String[] segments = message.deepLinkUrl.split("\\?");
        for (String param : segments[segments.length - 1].split("&")) {
            // This matches any parameter starting with "roomName". A parameter with no "=" throws
            // ArrayIndexOutOfBoundsException. For example "a?roomName=lobby&x=1" gives "lobby".
            if (param.startsWith("roomName")) {
                return param.split("=")[1];
            }
        }
        return null;
    }

    static void loadStoredPushMessages() {
        Collections.addAll(pendingPushMessages, LanravoPreferences.instance().getPushMessages());
        scheduleDisplay(0);
    }

    static void scheduleDisplay(int delay) {
        if (!pendingPushMessages.isEmpty()) {
            // Existing posts are removed first, so there is at most one pending show task and one
            // pending clear task.
            handler.removeCallbacks(showNextRunnable);
            handler.postDelayed(showNextRunnable, delay);
            handler.removeCallbacks(clearCurrentRunnable);
            // currentNotification is cleared DISPLAY_LENGTH after scheduling, measured from now
            // and not from when the message actually shows.
            handler.postDelayed(clearCurrentRunnable, InAppNotification.DISPLAY_LENGTH);
        }
    }

    static void setCurrentChatRoom(String roomName) {
        currentChatRoom = roomName;
    }

    static PushMessage takePendingPushMessage() {
        PushMessage message = pendingPushMessage;
        pendingPushMessage = null;
        return message;
    }

    static void setPendingPushMessage(PushMessage message) {
        pendingPushMessage = message;
    }

    static void clearPushMessages() {
        pendingPushMessages.clear();
    }

    static boolean isChatMessage(PushMessage message) {
        return "chat".equalsIgnoreCase(message.navigation);
    }

    static void enqueuePushMessage(PushMessage message) {
        pendingPushMessages.add(message);
        // Scheduling happens only when the queue goes from empty to one item. After that,
        // ShowNextNotificationTask keeps draining it. The delay waits a full interval if a
        // notification is still on screen.
        if (pendingPushMessages.size() == 1) {
            scheduleDisplay(currentNotification == null ? 0 : InAppNotification.DISPLAY_INTERVAL);
        }
    }

    static void showPushMessage(PushMessage message) {
        // No in-app notification for messages of the chat room that is already open
        boolean displayInAppNotification = true;
        // A null or empty currentChatRoom never suppresses, so every message is shown.
        if (currentChatRoom != null && !currentChatRoom.equals("") && currentChatRoom.equals(parseRoomName(message))) {
            displayInAppNotification = false;
        }
        if (displayInAppNotification) {
            if (currentNotification != null) {
                // The previous notification is dismissed so that only one is on screen.
                currentNotification.dismissEarly();
            }
            InAppNotification notification = new InAppNotification();
            notification.setArguments(new Bundle());
            notification.getArguments().putParcelable("push_message", message);
            currentNotification = notification;
            HomeActivityControllerImpl.showInAppNotification(notification);
        }
    }
}
