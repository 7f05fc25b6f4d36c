/*
 * Keeps the launcher icon badge in step with a locally held count through ShortcutBadger, and can
 * report a count to the server for the signed-in user. The static badgeCount is shared by all
 * callers and only changes through incrementBadge and setAppBadgeCount.
 */
package com.lanravo.util;

import android.content.Context;

import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi;
import com.lanravo.model.User;

import me.leolin.shortcutbadger.ShortcutBadger;

public class ApplicationBadgeManager {
    
    private static int badgeCount = 0;
    
    /**
     * Removes the badge but leaves badgeCount alone, so the next increment continues from the old
     * value.
     */
    public static void hideAppBadgeCount(Context applicationContext) {
        ShortcutBadger.removeCount(applicationContext);
    }
    
    /**
     * Counts up from the cached value, which starts at 0 in each process, and sends nothing to the
     * server.
     */
    public static void incrementBadge(Context applicationContext) {
        badgeCount++;
        ShortcutBadger.applyCount(applicationContext, badgeCount);
    }
    
    /**
     * The server request is made before the local badge changes. The local count and badge are set
     * even when that request is skipped.
     */
    public static void setAppBadgeCount(Context applicationContext, int number) {
        // Set number via API call to server
        updateBadgeCount(applicationContext, number);
        badgeCount = number;
        ShortcutBadger.applyCount(applicationContext, badgeCount);
    }
    
    /**
     * Skips the request without any notice when there is no preferences instance, no stored user
     * or no user API. The server's reply goes to NotificationCountCallback.
     */
    public static void updateBadgeCount(Context applicationContext, int number) {
        // Set number via API call to server
        UserApi.NotificationCountPatch patch = new UserApi.NotificationCountPatch();
        patch.count = number;
        
        LanravoUserPreferences lanravoUserPreferences = LanravoUserPreferences.instance(applicationContext);
        if (lanravoUserPreferences != null) {
            User user = lanravoUserPreferences.getUser();
            if (user != null) {
                String userId = user.getId();
                UserApi userApiInstance = ApiClient.getInstance(applicationContext).user();
                if (userApiInstance != null) {
                    userApiInstance.updateNotificationCount(userId, patch, new NotificationCountCallback());
                }
            }
        }
    }
}
