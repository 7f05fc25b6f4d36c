/*
 * Forwards system UI visibility changes to the emitter as onSystemUiVisibilityChange, only while
 * the home activity exists and has window focus.
 */
package com.lanravo.activity.home;

import android.view.View;

import com.lanravo.activity.HomeActivity;

final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    private HomeActivity.ReactEmitter emitter;

    SystemUiVisibilityListener(HomeActivity.ReactEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        HomeActivity activity = HomeActivity.getHomeActivity();
        if (activity != null && activity.hasWindowFocus()) {
            // Visibility 0 means no hide flags are set, so the event carries true when the bars
            // are shown.
            this.emitter.emit("onSystemUiVisibilityChange", visibility == 0);
        }
    }
}
