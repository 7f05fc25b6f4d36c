/*
 * Keeps an app-wide count of resumed activities that have not yet paused, guarded by one lock, and
 * records whether the most recently resumed activity is a HomeActivity. The two static readers
 * expose this state to the push routing code, which uses it to choose between a system
 * notification, a bus post and saving the message. Every instance shares the static state, so only
 * one instance should be registered with the application.
 */
package com.lanravo.push;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lanravo.activity.HomeActivity;
import com.lanravo.util.ContraUtils;

final class LifecycleMonitor implements Application.ActivityLifecycleCallbacks {
    /**
     * Incremented on each resume and decremented on each pause, so zero means no activity is in
     * the foreground.
     */
    private static int resumedCount = 0;
    private static boolean homeVisible;
    private static final Object lock = new Object();

    private LifecycleMonitor() {
    }

    /**
     * Only delegates to the private constructor, and PushRoutingService uses it to create its
     * single shared monitor.
     */
    LifecycleMonitor(byte b) {
        this();
    }

    static int getResumedCount() {
        int i;
        synchronized (lock) {
            i = resumedCount;
        }
        return i;
    }

    static boolean isHomeVisible() {
        return homeVisible;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        ContraUtils.log(getClass().getSimpleName(), "d", String.format("Paused: %s", activity.getClass().getSimpleName()));
        synchronized (lock) {
            int i = resumedCount - 1;
            resumedCount = i;
            // Clamping keeps the count from going negative when a pause arrives without a counted
            // resume. For example, if an activity resumed before this monitor was registered, its
            // pause would otherwise take the count from 0 to -1.
            if (i < 0) {
                resumedCount = 0;
            }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
        ContraUtils.log(getClass().getSimpleName(), "d", String.format("Resumed: %s", activity.getClass().getSimpleName()));
        synchronized (lock) {
            resumedCount++;
        }
        // Set outside the lock and left as is on pause, so it reflects the last resumed activity
        // until another activity resumes.
        homeVisible = activity instanceof HomeActivity;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
    }
}
