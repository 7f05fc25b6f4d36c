/*
 * Wraps an attribution tracking library with static helpers that start it once in production and
 * send deposit, virtual purchase and identity link events. Every send checks isInited first, so
 * calls made before initTracker, or in any non-production environment, only bump skip counters.
 * The getters expose these counters, the last linked id and values read from the library.
 */
package com.lanravo.tracking;

import android.content.Context;

import com.kochava.base.a_2;
import com.kochava.base.b_2;
import com.kochava.base.c_2;
import com.lanravo.util.LanravoPreferences;

public class TrackManager {

    private static String SKZ_KOCHAVA_EVENT_DEPOSIT = "deposit";
    private static String SKZ_KOCHAVA_EVENT_VIRTUAL_PURCHASE = "virtual_purchase";
    private static String SKZ_KOCHAVA_IDENTITY_USERID = "lanravo_userId";
    private static String SKZ_KOCHAVA_PARTNER_NAME = "lanravo";
    private static String SKZ_KOCHAVA_GAME_ID = "partnerId";

    /**
     * Counters only grow, one per send call, and nothing here resets them.
     */
    private static Integer eventsAttempted = 0;
    private static Integer identityLinksSkipped = 0;
    private static Integer eventsSkipped = 0;
    private static Integer identityLinksMade = 0;
    /**
     * Stays "0" until the first successful identity link.
     */
    private static String lastLinkedId = "0";

    private static boolean isInited = false;

    public static String getAttributionData() {
        return a_2.b();
    }

    public static Integer getEventsAttempted() {
        return eventsAttempted;
    }

    public static Integer getIdentityLinksMade() {
        return identityLinksMade;
    }

    public static Boolean getIsKochavaInitialized() {
        return isInited;
    }

    public static String getKochavaID() {
        return a_2.c();
    }

    public static String getLastLinkedId() {
        return lastLinkedId;
    }

    public static Integer getSkippedEvents() {
        return eventsSkipped;
    }

    public static Integer getSkippedLinks() {
        return identityLinksSkipped;
    }

    public static void initTracker(Context context) {
        if(!isInited) {
            // Returning here leaves isInited false, so outside production every later call checks
            // the environment again and every send is counted as skipped.
            if (!LanravoPreferences.instance(context).isProductionEnvironment()) {
                return; //tracking is only live in prod
            }
            b_2 kochavaConfig = new b_2(context)
                    .a(SKZ_KOCHAVA_PARTNER_NAME)
                    .a(SKZ_KOCHAVA_GAME_ID, LanravoPreferences.instance(context).getGameId())
                    .a(3);
            a_2.a(kochavaConfig);
            isInited = true;
        }
    }

    public static void sendDepositAmountEvent(String depositAmount) {
        if(!isInited) {
            eventsSkipped += 1;
            return;
        }
        a_2.a(SKZ_KOCHAVA_EVENT_DEPOSIT, depositAmount);

        eventsAttempted += 1;
    }

    public static void sendIdentityLinkEvent(String userId) {
        // A null or empty id is counted as a skipped link, just like a call made before
        // initialization.
        if(!isInited || userId == null || userId.length() == 0) {
            identityLinksSkipped += 1;
            return;
        }
        a_2.a(new c_2().a(SKZ_KOCHAVA_IDENTITY_USERID, userId));

        identityLinksMade += 1;
        // Set after the send call, so it changes only when that call returns normally.
        lastLinkedId = userId;

    }

    public static void sendVirtualPurchaseEvent(String purchaseAmount) {
        if(!isInited) {
            eventsSkipped += 1;
            return;
        }
        a_2.a(SKZ_KOCHAVA_EVENT_VIRTUAL_PURCHASE, purchaseAmount);

        eventsAttempted += 1;
    }



}
