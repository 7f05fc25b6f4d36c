package com.lanravo.push.local;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.lanravo.activity.HomeActivity;
import com.lanravo.util.AppUtils;
import com.lanravo.util.LanravoPreferences;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * This receiver is in charge of posting the notification into the notification center
 * that tells the user how many minutes are left to complete the match.
 */
public class LocalNotificationReceiver extends BroadcastReceiver {
    /**
     * Each broadcast takes the next value, starting at 0, as the id passed with the built
     * notification. The count lives only as long as the process.
     */
    private static final AtomicInteger IDS = new AtomicInteger(0);

    @Override
    public void onReceive(Context context, Intent intent) {
        String timeRemaining = (String) LanravoPreferences.instance(context).getSettings().get("local.notification.abort.time.remaining");

        String format = "You have %s minutes left to complete your match";

        String message = String.format(format, timeRemaining);
        String title = context.getApplicationInfo().name;

        Bitmap icon = AppUtils.getApplicationIconBitmap(context);

        Intent resultIntent = new Intent(context, HomeActivity.class);
        // With the same request code and an equal intent, the existing PendingIntent is reused and
        // its extras are replaced.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 7, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setContentTitle(message).setStyle(new NotificationCompat.BigTextStyle().bigText(message)).setLargeIcon(icon).setSmallIcon(context.getApplicationInfo().icon).setAutoCancel(true).setContentIntent(resultPendingIntent);
        NotificationManagerCompat.from(context).notify(IDS.getAndIncrement(), mBuilder.build());
    }
}
