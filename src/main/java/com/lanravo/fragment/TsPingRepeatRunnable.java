/*
 * Runs after the five-second delay set by TsPingResultRunnable and calls the owner fragment's
 * pingTS to start the next status ping.
 */
package com.lanravo.fragment;

final class TsPingRepeatRunnable implements Runnable {
    private TsPingResultRunnable resultTask;

    TsPingRepeatRunnable(TsPingResultRunnable runnable) {
        resultTask = runnable;
    }

    @Override
    public void run() {

        // Start Test over and over again
        resultTask.statusTask.ownerFragment.pingTS();
    }

}
