package com.lanravo.fragment;

/**
 * Determine the elapsed time, then repost the TS Ping Task
 */
final class TsPingResultRunnable implements Runnable {
    final LanravoStatusPingTask statusTask;

    TsPingResultRunnable(LanravoStatusPingTask task) {
        statusTask = task;
    }

    @Override
    public void run() {

        // End time of request
        long stopPingTime = System.currentTimeMillis();

        // Elapsed milliseconds become seconds, e.g. 300 ms shows as 0.3.
        float time = (stopPingTime - statusTask.ownerFragment.tsStartPing) / 1000f;
        statusTask.ownerFragment.tsPingText.setText(String.valueOf(time));

        // Start Test over and over again
        statusTask.handler.postDelayed(new TsPingRepeatRunnable(this), 5000);

    }
}
