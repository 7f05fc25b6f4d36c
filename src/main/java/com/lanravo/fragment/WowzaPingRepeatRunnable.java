/*
 * Runs after the five-second delay set by WowzaPingResultRunnable and calls the owner fragment's
 * pingWowza to start the next ping.
 */
package com.lanravo.fragment;

final class WowzaPingRepeatRunnable implements Runnable {
    private WowzaPingResultRunnable resultTask;

    WowzaPingRepeatRunnable(WowzaPingResultRunnable runnable) {
        resultTask = runnable;
    }

    @Override
    public void run() {

        // Start Test over and over again
        resultTask.pingTask.ownerFragment.pingWowza();
    }

}
