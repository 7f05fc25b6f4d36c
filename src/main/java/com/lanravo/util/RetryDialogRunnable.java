package com.lanravo.util;

import android.os.Handler;
import android.os.Looper;

import com.lanravo.activity.HomeActivity;

/**
 * Offers the score retry dialog once a home activity exists to show it; until then it checks
 * again every 2 seconds.
 */
final class RetryDialogRunnable implements Runnable {
    private ScoreSubmitListener listener;

    RetryDialogRunnable(ScoreSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // showRetryDialog builds its dialog on the home activity, so it needs one.
        if (HomeActivity.getHomeActivity() == null) {
            new Handler(Looper.getMainLooper()).postDelayed(this, 2000L);
        } else {
            ReportScoreUtils.showRetryDialog(this.listener.user, this.listener.match, this.listener.amount);
        }
    }
}
