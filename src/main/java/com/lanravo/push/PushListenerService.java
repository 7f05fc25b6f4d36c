/*
 * Receives Firebase data messages, and only while a user is stored and push is enabled. A message
 * whose sender starts with "lanravo" goes through the SDK path: it must carry this app's game ID,
 * and it is parsed into a PushMessage. It is then given a title and icon where missing and handed
 * to PushRoutingService. Any other message is rebroadcast with every data entry copied into the
 * intent.
 */
package com.lanravo.push;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lanravo.R;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;

import java.util.Map;

public class PushListenerService extends FirebaseMessagingService {
    private static final String PUSH_ACTION = "com.lanravo.sdk.PUSH_MESSAGE";
    public static final String TAG = "PUSH_LISTENER_SERVICE";
    public static final String GAME_ID = "gameId";
    public static final String LANRAVO = "lanravo";
    public static final String SENDER = "sender";

    /**
     * Each data entry becomes a string extra, so receivers of the broadcast read the same keys the
     * message carried.
     */
    private void broadcast(Map<String, String> data) {
        Intent intent = new Intent(PUSH_ACTION);
        for (String key : data.keySet()) {
            intent.putExtra(key, data.get(key));
        }
        sendBroadcast(intent);
    }

    private void contraLog(Map<String, String> data) {
        for (String key : data.keySet()) {
            ContraUtils.log(getClass().getSimpleName(), "d", String.format("%s: %s", key, data.get(key)));
        }
    }

    /**
     * Returns the message's game ID only when it equals the stored one, and returns null
     * otherwise. A missing gameId key counts as the wrong game.
     */
    private static String getGameId(Context context, Map<String, String> data) {
        LanravoPreferences preferences = LanravoPreferences.instance(context);
        String id = "";
        try {
            id = data.get(GAME_ID);
            // The throw routes both the missing case and the mismatch into the catch below, so
            // they share one warning log.
            if (id == null || !id.equals(preferences.getGameId())) {
                throw new IllegalStateException("Wrong gameId: " + id);
            }
            return id;
        } catch (Exception e) {
            ContraUtils.log("PushListenerService", "w", String.format("Push received for wrong game: %s != %s", id, preferences.getGameId()));
            return null;
        }
    }

    /**
     * A sender starting with "lanravo" marks an SDK push; anything else, including a missing
     * sender, is rebroadcast for the host app.
     */
    private void handleMessageReceived(String from, Map<String, String> data) {
        ContraUtils.log(getClass().getSimpleName(), "d", String.format("Message from :%s", from));
        String app = data.get(SENDER);
        if (app == null || !app.startsWith(LANRAVO)) {
            broadcast(data);
        } else {
            contraLog(data);
            handleLanravoPush(this, data);
        }
    }

    /**
     * parsePush already fills both icons from the package manager, so this fallback matters only
     * when that lookup failed and left the icon at 0.
     */
    private static void handlePushIcon(Context context, PushMessage msg) {
        if (msg.icon == 0) {
            msg.icon = context.getApplicationInfo().icon;
            msg.smallIcon = context.getApplicationInfo().icon;
        }
    }

    /**
     * A message without a title borrows its body as the title, and the body becomes the default
     * notification text. For example, {message: "Hi"} becomes title "Hi" with the default text.
     * With neither field present the title stays null.
     */
    private static void handlePushTitle(Context context, PushMessage msg) {
        if (msg.title == null) {
            if (msg.message != null) {
                ContraUtils.log("PushListenerService", "d", String.format("Promoting message to title: %s", msg.message));
                msg.title = msg.message;
                msg.message = context.getString(R.string.skz_notification_default_text);
                return;
            }
            ContraUtils.log("PushListenerService", "w", String.format("No notification title or message, ignoring this push: %s", msg));
        }
    }

    /**
     * A null context, null data or wrong game ID drops the push silently.
     */
    public static void handleLanravoPush(Context context, Map<String, String> data) {
        if (context != null && data != null && getGameId(context, data) != null) {
            PushMessage msg = PushMessage.parsePush(context, data);
            handlePushTitle(context, msg);
            handlePushIcon(context, msg);
            // A null title here means the push had neither a title nor a message, so no
            // notification is routed.
            if (msg.title != null) {
                startPushRouting(context, msg);
            }
        }
    }

    /**
     * The parsed message travels to PushRoutingService as a Parcelable extra under "pushMessage",
     * the key that service reads.
     */
    private static void startPushRouting(Context context, PushMessage msg) {
        if (msg != null) {
            ContraUtils.log(TAG, "d", "startPushRouting: handling Lanravo Push: " + msg.toString());
            Intent handleIntent = new Intent(context, PushRoutingService.class);
            handleIntent.putExtra("pushMessage", msg);
            context.startService(handleIntent);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Pushes are ignored entirely while no user is stored or push is disabled in preferences.
        if (LanravoUserPreferences.instance(this).getUser() == null || !LanravoPreferences.instance(this).isPushEnabled()) {
            return;
        }
        handleMessageReceived(remoteMessage.getFrom(), remoteMessage.getData());
    }
}
