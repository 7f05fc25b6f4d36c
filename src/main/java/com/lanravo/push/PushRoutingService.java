/*
 * Decides what to do with each parsed push on its worker thread, using the shared LifecycleMonitor
 * that registerLifeCycleMonitor attaches to the application. With no activity resumed, it updates
 * the app badge and shows a system notification that opens HomeActivity with the message. With the
 * home screen showing, it posts the message to PUSH_MESSAGE_BUS on the main thread. Otherwise it
 * saves the message in preferences.
 */
package com.lanravo.push;

import android.app.Application;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.lanravo.activity.HomeActivity;
import com.lanravo.util.ApplicationBadgeManager;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.LanravoPreferences;

import java.util.concurrent.atomic.AtomicInteger;
import com.squareup.otto.Bus;

public class PushRoutingService extends IntentService {
    /**
     * Each notification takes the next ID, so a new push never replaces an earlier one still on
     * screen.
     */
    private static final AtomicInteger IDS = new AtomicInteger(0);
    /**
     * Incremented after each notification so every PendingIntent uses its own request code and
     * keeps its own message extra.
     */
    public static int UNIQUE_REQUEST_CODE = 0;
    /**
     * The one monitor instance whose static counters the routing decision reads.
     */
    public static final LifecycleMonitor LIFECYCLE_MONITOR = new LifecycleMonitor((byte) 0);
    public static final Bus PUSH_MESSAGE_BUS = new Bus();
    private LanravoPreferences mPrefs;
    public static final String EXTRA_PUSH_MSG = "pushMessage";

    public PushRoutingService() {
        super(PushRoutingService.class.getSimpleName());
    }

    public static void registerLifeCycleMonitor(Context context) {
        // Unregistering first makes repeated calls safe. Without it, a second registration would
        // count every resume and pause twice.
        try {
            ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(LIFECYCLE_MONITOR);
        } catch (Exception e) {
            ContraUtils.log("PushRoutingService", "e", e, "Failed to unregister lifecycle callbacks!");
        }
        try {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(LIFECYCLE_MONITOR);
        } catch (Exception e2) {
            ContraUtils.log("PushRoutingService", "e", e2, "Failed to register lifecycle callbacks!");
        }
    }

    private void systemNotification(PushMessage message) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this).setContentTitle(message.title).setContentText(message.message).setLargeIcon(BitmapFactory.decodeResource(getResources(), message.icon)).setSmallIcon(message.smallIcon).setAutoCancel(true);
        // Messages of 45 characters or more switch to the expandable big-text style so the full
        // body can be read.
        if (message.message != null && message.message.length() >= 45) {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message.message));
        }
        ContraUtils.log(getClass().getSimpleName(), "d", String.format("Icon: %s", Integer.valueOf(message.icon)));
        ContraUtils.log(getClass().getSimpleName(), "d", String.format("Small Icon: %s", Integer.valueOf(message.smallIcon)));
        ContraUtils.log(getClass().getSimpleName(), "d", String.format("Title: %s", message.title));
        ContraUtils.log(getClass().getSimpleName(), "d", String.format("Text: %s", message.message));
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("pushMessage", message);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, UNIQUE_REQUEST_CODE, intent, 134217728);
        // A distinct request code stops a later notification's PendingIntent from being matched
        // with an earlier one, which would lose or overwrite that earlier message's extras.
        UNIQUE_REQUEST_CODE++;
        builder.setContentIntent(resultPendingIntent);
        NotificationManagerCompat.from(this).notify(IDS.getAndIncrement(), builder.build());
    }

    private void updateHomeScreenBadge(PushMessage message) {
        // parsePush sets -1 when there is no valid badge, so only real counts, including 0, reach
        // the badge manager.
        if (message.badgeCount >= 0) {
            ApplicationBadgeManager.setAppBadgeCount(getApplicationContext(), message.badgeCount);
        }
    }

    @Override // android.app.IntentService, android.app.Service
    public void onCreate() {
        super.onCreate();
        this.mPrefs = LanravoPreferences.instance(this);
    }

    @Override // android.app.IntentService
    protected void onHandleIntent(Intent intent) {
        // The key matches the extra set in PushListenerService.startPushRouting. Intents without
        // it are ignored.
        PushMessage pushMessage = (PushMessage) intent.getParcelableExtra("pushMessage");
        if (pushMessage != null) {
            // no activity in front: system notification; home screen in front: post to the bus; otherwise keep it for later
            if (LifecycleMonitor.getResumedCount() == 0) {
                updateHomeScreenBadge(pushMessage);
                systemNotification(pushMessage);
            } else if (LifecycleMonitor.isHomeVisible()) {
                // onHandleIntent runs on a worker thread, and the Otto bus created with new Bus()
                // only accepts posts on the main thread, so the post is handed to the main looper.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new PushBusPoster(this, pushMessage));
            } else {
                // Stored through preferences, presumably so another screen can show it later.
                this.mPrefs.savePushMessage(pushMessage);
            }
        }
    }
}
