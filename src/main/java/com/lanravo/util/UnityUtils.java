package com.lanravo.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * Talks to the Unity player of a Unity game. The SDK is built without Unity, so the player is
 * reached by reflection; in a game without Unity every call does nothing.
 */
public class UnityUtils {
    private static final String UNITY_PLAYER = "com.unity3d.player.UnityPlayer";

    /**
     * @return The activity the Unity player runs in, or null if there is none.
     */
    public static Activity getUnityActivity() {
        try {
            return (Activity) Class.forName(UNITY_PLAYER).getField("currentActivity").get(null);
        } catch (Exception e) {
            Log.w("UnityUtils", "No Unity activity: " + e);
            return null;
        }
    }

    /**
     * @return The class name of the game's launcher activity, the one Unity starts in, or null if
     * the package has none.
     */
    public static String getUnityActivityName(Activity activity) {
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        return launchIntent == null || launchIntent.getComponent() == null
                ? null : launchIntent.getComponent().getClassName();
    }

    /**
     * Calls the method of the named GameObject in the Unity scene with the message.
     */
    public static void sendUnityMessage(Activity activity, String gameObject, String method, String message) {
        try {
            ClassLoader loader = activity != null ? activity.getClassLoader() : UnityUtils.class.getClassLoader();
            Class.forName(UNITY_PLAYER, true, loader)
                    .getMethod("UnitySendMessage", String.class, String.class, String.class)
                    .invoke(null, gameObject, method, message);
        } catch (Exception e) {
            Log.w("UnityUtils", String.format("%s.%s not sent: %s", gameObject, method, e));
        }
    }
}
