/*
 * Lifecycle callbacks that track whether the app has gone to the background by counting resumes
 * and stops across all activities. Resuming a HomeActivity or WelcomeActivity marks a Lanravo
 * screen as in the foreground. Resuming any other activity clears that flag and, in a Unity app
 * with no match in progress, sends two exit messages to Unity. When stops outnumber resumes, the
 * app counts as backgrounded and a pending sync notification, set earlier through the static
 * setters, is posted through HomeActivity.
 */
package com.lanravo.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.lanravo.Lanravo;
import com.lanravo.activity.HomeActivity;
import com.lanravo.activity.WelcomeActivity;

public class ApplicationBackgroundMonitor implements Application.ActivityLifecycleCallbacks {
    private static final String ON_RESUME = "onResume";
    /**
     * Running counts over the monitor's lifetime. The background test compares the two counts, and
     * neither count is ever reset.
     */
    private int resumed = 0;
    private int stopped = 0;
    /**
     * Static, so isActivityStopped can be read without a monitor instance. The notification fields
     * are static for the same reason.
     */
    private static boolean mIsApplicationBackgrounded;
    private static boolean mDisplayLocalNotification;
    private static String mSyncNotificationTitle;
    private static String mSyncNotificationBody;
    
    public static boolean isActivityStopped() {
        return mIsApplicationBackgrounded;
    }
    
    /**
     * True when resumes have not outnumbered stops, for example after 3 resumes and 3 stops.
     */
    public boolean didApplicationReturnToForeground() {
        return resumed <= stopped;
    }
    
    /**
     * Does nothing unless a body and a title are set and a HomeActivity instance exists. The
     * stored text is not cleared after sending.
     */
    public static void sendLocalNotification() {
        HomeActivity activity = HomeActivity.getHomeActivity();
        if (mDisplayLocalNotification && mSyncNotificationTitle != null && mSyncNotificationBody != null) {
            if (activity != null) {
                activity.sendLocalNotification(mSyncNotificationTitle, mSyncNotificationBody);
            }
        }
    }
    
    /**
     * A null body turns the notification off, and any non-null body turns it on.
     */
    public static void setSyncNotificationBody(String body) {
        mSyncNotificationBody = body;
        mDisplayLocalNotification = (body != null);
    }
    
    public static void setSyncNotificationTitle(String title) {
        mSyncNotificationTitle = title;
    }
    
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    
    }
    
    @Override
    public void onActivityStarted(Activity activity) {
        // Emitted on every activity start, not only on a return from the background.
        HomeActivity.emitRCTDeviceEvent(ApplicationBackgroundMonitor.ON_RESUME);
    }
    
    @Override
    public void onActivityResumed(Activity activity) {
        if (activity != null) {
            Class theClass = activity.getClass();
            if (theClass != null) {
                String className = theClass.getName();
                String homeActivityName = HomeActivity.class.getName();
                String welcomeActivityName = WelcomeActivity.class.getName();
                
                boolean hasClassName = className != null;
                // Matched with contains, so a name such as the HomeActivity name followed by "$1"
                // also counts.
                boolean isHomeActivity = className.contains(homeActivityName);
                boolean isWelcomeActivity = className.contains(welcomeActivityName);
              
                if (hasClassName && (isHomeActivity || isWelcomeActivity)) {
                    // This is a core Lanravo *Activity, set it as true!
                    Lanravo.mIsLanravoActivityInForeground = true;
                } else {
                    // Not a Lanravo *Activity, set it as false!
                    Lanravo.mIsLanravoActivityInForeground = false;

                    // Any exception from the Unity check is logged together with the preferences'
                    // text rather than thrown, so the counters below still update.
                    try {
                        // Notify Unity to exit when no match is in progress.
                        LanravoPreferences prefs = LanravoPreferences.instance(activity);
                        // Unity is told the app will exit only when a non-Lanravo activity resumes
                        // outside a match.
                        if (prefs.isUnity() && !Lanravo.isMatchInProgress()) {
                            // Send message to Unity telling them that the app will exit
                            Log.i( "ABM", "onActivityResumed: not Lanravo, is Unity, match not in progress, notify Unity to reboot");
                            UnityUtils.sendUnityMessage(activity, "LanravoDelegate", "OnLanravoWillExit", "");
                            UnityUtils.sendUnityMessage(activity, "LanravoDelegate", "LanravoExited", "");
                        } else {
                            Log.i( "ABM", "onActivityResumed: is Unity " + prefs.isUnity() + " or match in progress: " + Lanravo.isMatchInProgress() );
                        }
                    } catch (Exception e) {
                        LanravoPreferences prefs = LanravoPreferences.instance(activity);
                        Log.i( "ABM", "onActivityResumed: exception thrown: " + e.toString() + "Preferences toString" + prefs.toString() );
                    }
                }
            } else {
                Log.i( "ABM", "onActivityResumed: noClass ");
            }
        } else {
            Log.i( "ABM", "onActivityResumed: noActivity ");
        }
        
        // Runs for every resume, whichever branch was taken above.
        mIsApplicationBackgrounded = false;
        resumed++;
    }
    
    @Override
    public void onActivityPaused(Activity activity) {
        
    }
    
    @Override
    public void onActivityStopped(Activity activity) {
        // The app counts as backgrounded only when stops exceed resumes, and the local
        // notification is attempted at that point.
        stopped++;
        if (stopped > resumed) {
            mIsApplicationBackgrounded = true;
            sendLocalNotification();
        }
    }
    
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        
    }
    
    @Override
    public void onActivityDestroyed(Activity activity) {
        
    }
}
