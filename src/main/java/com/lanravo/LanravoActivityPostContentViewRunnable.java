/*
 * Runnable that calls postSetContentView on a stored LanravoActivity, so that step can be posted
 * to a handler.
 */
package com.lanravo;

final class LanravoActivityPostContentViewRunnable implements Runnable {
    private LanravoActivity activity;

    LanravoActivityPostContentViewRunnable(LanravoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.postSetContentView();
    }
}
