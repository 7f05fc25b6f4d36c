package com.lanravo.fragment;

/**
 * Determine the elapsed time, then repost the Wowza Ping Task
 */
final class WowzaPingResultRunnable implements Runnable {
    final WowzaPingTask pingTask;

    WowzaPingResultRunnable(WowzaPingTask task) {
        pingTask = task;
    }

    @Override
    public void run() {

        // End time of request
        long stopPingTime = System.currentTimeMillis();

        // Elapsed milliseconds become seconds, e.g. 1250 ms shows as 1.25.
        float time = (stopPingTime - pingTask.ownerFragment.wowzaStartPing) / 1000f;
        pingTask.ownerFragment.wowzaPingtext.setText(String.valueOf(time));

        // Start Test over and over again
        pingTask.handler.postDelayed(new WowzaPingRepeatRunnable(this), 5000);

    }
}
