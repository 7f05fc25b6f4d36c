package com.lanravo.push;

import android.app.Application;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.a.bz;
import android.support.v4.a.ca;
import android.support.v4.a.ce;

import com.lanravo.activity.HomeActivity;
import com.lanravo.util.ApplicationBadgeManager;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.LanravoPreferences;

import java.util.concurrent.atomic.AtomicInteger;

public class PushRoutingService extends IntentService {
    /**
     * Each notification gets a fresh id, so none replaces an earlier one.
     */
    private static final AtomicInteger IDS = new AtomicInteger(0);
    public static int UNIQUE_REQUEST_CODE = 0;
    public static final LifecycleMonitor LIFECYCLE_MONITOR = new LifecycleMonitor((byte) 0);
    public static final com.g.a.b_2 PUSH_MESSAGE_BUS = new com.g.a.b_2();
    private LanravoPreferences mPrefs;
    public static final String EXTRA_PUSH_MSG = "pushMessage";

    public PushRoutingService() {
        super(PushRoutingService.class.getSimpleName());
    }

    /**
     * Unregistering first keeps repeat calls from adding the same monitor twice.
     */
    public static void registerLifeCycleMonitor(Context context) {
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
        ca builder = new ca(this).a((CharSequence) message.title).b(message.message).a(BitmapFactory.decodeResource(getResources(), message.icon)).a(message.smallIcon).a(true);
        // Messages of 45 chars or more get the expanded text style so the full body can show.
        if (message.message != null && message.message.length() >= 45) {
            builder.a(new bz().a(message.message));
        }
        ContraUtils.log(getClass().getSimpleName(), "d", String.format("Icon: %s", Integer.valueOf(message.icon)));
        ContraUtils.log(getClass().getSimpleName(), "d", String.format("Small Icon: %s", Integer.valueOf(message.smallIcon)));
        ContraUtils.log(getClass().getSimpleName(), "d", String.format("Title: %s", message.title));
        ContraUtils.log(getClass().getSimpleName(), "d", String.format("Text: %s", message.message));
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("pushMessage", message);
        intent.addFlags(805306368);
        // The request code rises per notification so each pending intent keeps its own pushMessage
        // extra instead of sharing one.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, UNIQUE_REQUEST_CODE, intent, 134217728);
        UNIQUE_REQUEST_CODE++;
        builder.a(resultPendingIntent);
        ce.a(this).a(IDS.getAndIncrement(), builder.a());
    }

    private void updateHomeScreenBadge(PushMessage message) {
        // Negative counts, including the -1 "no badge" default, leave the badge alone.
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
        PushMessage pushMessage = (PushMessage) intent.getParcelableExtra("pushMessage");
        if (pushMessage != null) {
            // no activity in front: system notification; home screen in front: post to the bus; otherwise keep it for later
            if (LifecycleMonitor.getResumedCount() == 0) {
                updateHomeScreenBadge(pushMessage);
                systemNotification(pushMessage);
            } else if (LifecycleMonitor.isHomeVisible()) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                // The bus is posted to on the main thread, not this worker thread.
                mainHandler.post(new PushBusPoster(this, pushMessage));
            } else {
                // Saved for later when another screen of the app is in front.
                this.mPrefs.savePushMessage(pushMessage);
            }
        }
    }
}
