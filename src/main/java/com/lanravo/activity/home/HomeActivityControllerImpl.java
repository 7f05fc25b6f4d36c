/*
 * Controller behind the home activity that routes push messages and system UI visibility. Push
 * work goes to static PushNotificationQueue helpers, the activity is read through
 * HomeActivityHolder, and mEmitter emits named events. mIsChatClientConnected, updated by
 * onChatClientConnectionChanged and false until then, decides whether a chat deep link opens now
 * or waits as the pending message for handlePendingPushMessageDeepLink. System UI visibility
 * changes apply only on devices whose name contains SMSG_S8_DEVICE_NAME while not in landscape.
 */
package com.lanravo.activity.home;

import android.app.Activity;

import com.lanravo.activity.HomeActivity;
import com.lanravo.fragment.dialog.InAppNotification;
import com.lanravo.push.PushMessage;
import com.lanravo.util.LanravoPreferences;

public class HomeActivityControllerImpl implements HomeActivity.Controller {
    public static final String SMSG_S8_DEVICE_NAME = "SM-G95";
    HomeActivity.ReactEmitter mEmitter;
    boolean mIsChatClientConnected;

    HomeActivityControllerImpl() {
        // Builds a separate component and injects itself, so mEmitter is set before any method
        // runs, even when the controller is created directly rather than through Dagger.
        DaggerHomeActivityHelper_HomeActivityComponent.create().inject(this);
    }

    public static void setChatRoom(String chatRoom) {
        PushNotificationQueue.setCurrentChatRoom(chatRoom);
    }

    static void showInAppNotification(InAppNotification notification) {
        if (HomeActivityHolder.getActivity() != null) {
            HomeActivityHolder.getActivity().showInAppNotification(notification);
        }
    }

    @Override
    public void clearPushNotifications() {
        PushNotificationQueue.clearPushMessages();
    }

    @Override
    public String getChatRoom(PushMessage message) {
        return PushNotificationQueue.parseRoomName(message);
    }

    @Override
    public void handlePendingPushMessageDeepLink() {
        final PushMessage message = PushNotificationQueue.takePendingPushMessage();
        if (message != null) {
            handlePushMessageDeepLink(message);
        }
    }

    @Override
    public void handlePushMessageDeepLink(PushMessage message) {
        HomeActivity activity = HomeActivityHolder.getActivity();
        if (activity != null) {
            activity.showProgressModal();
            // Defers the message as pending when the home screen is not mounted, or when it is a
            // chat message and the chat client is disconnected. Example: mounted screen, chat
            // message, mIsChatClientConnected false makes the inner term false, so the whole
            // condition is true and the message waits.
            if (!activity.isHomeScreenMounted() || !(this.mIsChatClientConnected || !PushNotificationQueue.isChatMessage(message))) {
                PushNotificationQueue.setPendingPushMessage(message);
            } else if (PushNotificationQueue.isChatMessage(message)) {
                activity.navigatePushMessage(message);
            } else {
                activity.hideProgressModal();
                activity.navigatePushMessage(message);
            }
        }
    }

    @Override
    public void handlePushNotifications() {
        PushNotificationQueue.scheduleDisplay(0);
    }

    @Override
    public void handleStoredNotifications() {
        PushNotificationQueue.loadStoredPushMessages();
    }

    boolean isEnabled(String deviceName) {
        // For example "SM-G950F" in portrait returns true, while the same name in landscape, or
        // "SM-G930F", returns false.
        return deviceName.contains(SMSG_S8_DEVICE_NAME) && !isLandscape();
    }

    boolean isLandscape() {
        HomeActivity activity = HomeActivityHolder.getActivity();
        if (activity != null) {
            int orientation = activity.getResources().getConfiguration().orientation;
            LanravoPreferences prefs = LanravoPreferences.instance();
            // 2 is Configuration.ORIENTATION_LANDSCAPE; a stored "landscape" preference counts
            // even when the current configuration is portrait, and a missing activity gives false.
            if (orientation == 2 || prefs.getOrientation().equals("landscape")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onChatClientConnectionChanged(boolean isConnected) {
        this.mIsChatClientConnected = isConnected;
    }

    @Override
    public void onPushAvailable(PushMessage message) {
        PushNotificationQueue.enqueuePushMessage(message);
    }

    @Override
    public void setActivity(HomeActivity activity) {
        HomeActivityHolder.setActivity(activity);
    }

    @Override
    public void setInitialUiVisibility(String deviceName) {
        Activity activity = HomeActivityHolder.getActivity();
        if (isEnabled(deviceName) && activity != null) {
            // Reports the bars as hidden before flag 2 (SYSTEM_UI_FLAG_HIDE_NAVIGATION) hides the
            // navigation bar.
            this.mEmitter.emit("onSystemUiVisibilityChange", false);
            activity.getWindow().getDecorView().setSystemUiVisibility(2);
        }
    }

    @Override
    public void setupSystemUiVisibility(String deviceName) {
        Activity activity = HomeActivityHolder.getActivity();
        if (isEnabled(deviceName) && activity != null) {
            // The listener is in place before the initial hide, so later visibility changes go
            // through the same emitter.
            activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this.mEmitter));
            setInitialUiVisibility(deviceName);
        }
    }

    public static class HomeActivityModule {
        HomeActivity.Controller provideController() {
            return new HomeActivityControllerImpl();
        }

        HomeActivity.ReactEmitter provideEmitter() {
            return new HomeActivityHelper.ReactEmitterImpl();
        }
    }
}
