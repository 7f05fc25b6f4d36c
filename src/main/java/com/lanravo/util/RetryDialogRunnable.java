package com.lanravo.util;

/**
 * Offers the score retry dialog again once a home activity may exist.
 */
final class RetryDialogRunnable implements Runnable {
    private ScoreSubmitListener listener;

    RetryDialogRunnable(ScoreSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        ReportScoreUtils.showRetryDialog(this.listener.user, this.listener.match, this.listener.amount);
    }
}
