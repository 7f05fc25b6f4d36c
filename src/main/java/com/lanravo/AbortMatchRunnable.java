/*
 * Defers Lanravo.abortMatch for a stored activity into a Runnable that can be posted later.
 */
package com.lanravo;

import android.app.Activity;

final class AbortMatchRunnable implements Runnable {
    private Activity activity;

    AbortMatchRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Lanravo.abortMatch(this.activity);
    }
}
