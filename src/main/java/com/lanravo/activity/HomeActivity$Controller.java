package com.lanravo.activity;

import com.lanravo.push.PushMessage;

/**
 * Logic that HomeActivity hands off for push messages, chat state and system UI visibility.
 * setActivity is called in onCreate, before the other methods are used.
 */
public interface HomeActivity$Controller {
    public void clearPushNotifications();

    public String getChatRoom(PushMessage pushMessage);

    public void handlePendingPushMessageDeepLink();

    public void handlePushMessageDeepLink(PushMessage pushMessage);

    public void handlePushNotifications();

    public void handleStoredNotifications();

    public void onChatClientConnectionChanged(boolean isConnected);

    public void onPushAvailable(PushMessage pushMessage);

    public void setActivity(HomeActivity activity);

    public void setInitialUiVisibility(String model);

    public void setupSystemUiVisibility(String model);
}
