/*
 * Leaves the game after a replay: hides the in-game loading indicator, stops the replay and opens
 * HomeActivity with only the plow_type extra, carrying no score or match. It then finalizes the
 * match, clears the unfinished-game notification, and calls onReportScore on the activity when it
 * implements Lanravo.ReportScoreListener.
 */
package com.lanravo;

import android.app.Activity;
import android.content.Intent;

import com.lanravo.activity.HomeActivity;
import com.lanravo.model.Match;
import com.lanravo.util.ReplayUtil;

final class ReturnHomeAfterReplayRunnable implements Runnable {
    private Activity activity;

    ReturnHomeAfterReplayRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Lanravo.toggleInGameLoadingIndicator(this.activity, false);
        ReplayUtil.stopReplay();
        Intent nextIntent = new Intent(this.activity, HomeActivity.class);
        nextIntent.setExtrasClassLoader(Match.class.getClassLoader());
        nextIntent.putExtra("plow_type", 123);
        this.activity.startActivityForResult(nextIntent, 2455);
        Lanravo.finalizeMatch();
        Lanravo.cancelUnfinishedGameNotification(this.activity);
        this.activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        if (this.activity instanceof Lanravo.ReportScoreListener) {
            ((Lanravo.ReportScoreListener) this.activity).onReportScore();
        }
    }
}
