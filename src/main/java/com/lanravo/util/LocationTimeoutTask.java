/*
 * Runs the callback when the timer fires, unless the location listener that shares the one-element
 * flag array already ran it. Whichever runs first sets the flag.
 */
package com.lanravo.util;

import java.util.TimerTask;

final class LocationTimeoutTask extends TimerTask {
    private Runnable runnable;
    private boolean[] timeoutFlag;

    LocationTimeoutTask(LocationUtils locationUtils, Runnable runnable, boolean[] zArr) {
        this.runnable = runnable;
        this.timeoutFlag = zArr;
    }

    @Override
    public final void run() {
        if (this.runnable != null && !this.timeoutFlag[0]) {
            this.timeoutFlag[0] = true;
            this.runnable.run();
        }
    }
}
