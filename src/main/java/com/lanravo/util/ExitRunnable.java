package com.lanravo.util;

import android.app.Activity;

/**
 * Posts an exit from Lanravo for the given activity.
 */
final class ExitRunnable implements Runnable {
    private Activity activity;

    ExitRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        GameUtils.exitLanravo(this.activity);
    }
}
