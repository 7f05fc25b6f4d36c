/*
 * A NetworkStateListener.NetworkStateRunnable that carries an activity and a BigDecimal score, and
 * submits them through Lanravo.reportScore when run.
 */
package com.lanravo;

import android.app.Activity;

import com.lanravo.util.NetworkStateListener;

import java.math.BigDecimal;

final class ReportScoreRunnable extends NetworkStateListener.NetworkStateRunnable {
    private Activity activity;
    private BigDecimal score;

    ReportScoreRunnable(Activity activity, BigDecimal score) {
        this.activity = activity;
        this.score = score;
    }

    @Override
    public final void run() {
        Lanravo.reportScore(this.activity, this.score);
    }
}
