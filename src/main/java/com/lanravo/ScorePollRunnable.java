/*
 * Runnable that starts one Lanravo.pollSyncScores round for the stored activity whenever a handler
 * runs it.
 */
package com.lanravo;

import android.app.Activity;

final class ScorePollRunnable implements Runnable {
    private Activity activity;

    ScorePollRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Lanravo.pollSyncScores(this.activity);
    }
}
