/*
 * Opens HomeActivity with plow_type 321 and the current match but no score, after first cancelling
 * the unfinished-game notification and stopping any replay. The match is finalized only after the
 * transition is set, and an activity implementing Lanravo.ReportScoreListener is told through
 * onReportScore.
 */
package com.lanravo;

import android.app.Activity;
import android.content.Intent;

import com.lanravo.activity.HomeActivity;
import com.lanravo.context.LanravoContext;
import com.lanravo.util.ReplayUtil;

final class ReturnHomeWithMatchRunnable implements Runnable {
    private Activity activity;

    ReturnHomeWithMatchRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Lanravo.cancelUnfinishedGameNotification(this.activity);
        ReplayUtil.stopReplay();
        Intent nextIntent = new Intent(this.activity, HomeActivity.class);
        nextIntent.putExtra("plow_type", 321);
        // Unlike ReportScoreToHomeRunnable, this runnable sets no Match class loader on the
        // intent.
        nextIntent.putExtra("plow_match", LanravoContext.getCurrentMatch());
        this.activity.startActivityForResult(nextIntent, 2455);
        this.activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        Lanravo.finalizeMatch();
        if (this.activity instanceof Lanravo.ReportScoreListener) {
            ((Lanravo.ReportScoreListener) this.activity).onReportScore();
        }
    }
}
