/*
 * Runnable that passes the stored activity and BigDecimal score to Lanravo.reportSyncScore on
 * whatever thread executes it.
 */
package com.lanravo;

import android.app.Activity;

import java.math.BigDecimal;

final class ReportSyncScoreRunnable implements Runnable {
    private Activity activity;
    private BigDecimal score;

    ReportSyncScoreRunnable(Activity activity, BigDecimal score) {
        this.activity = activity;
        this.score = score;
    }

    @Override
    public final void run() {
        Lanravo.reportSyncScore(this.activity, this.score);
    }
}
