/*
 * Ends a match by stopping any replay and opening HomeActivity with the score and the current
 * match, then finalizing the match and clearing the unfinished-game notification.
 */
package com.lanravo;

import android.app.Activity;
import android.content.Intent;

import com.lanravo.activity.HomeActivity;
import com.lanravo.context.LanravoContext;
import com.lanravo.model.Match;
import com.lanravo.util.ReplayUtil;

import java.math.BigDecimal;

final class ReportScoreToHomeRunnable implements Runnable {
    private Activity activity;
    private BigDecimal score;

    ReportScoreToHomeRunnable(Activity activity, BigDecimal score) {
        this.activity = activity;
        this.score = score;
    }

    @Override
    public final void run() {
        ReplayUtil.stopReplay();
        Intent nextIntent = new Intent(this.activity, HomeActivity.class);
        // Uses Match's class loader so that the match extra put below can be unpacked from the
        // intent's extras.
        nextIntent.setExtrasClassLoader(Match.class.getClassLoader());
        nextIntent.putExtra("plow_type", 123);
        // The score travels as its BigDecimal string form; for example, 12.50 stays "12.50", which
        // keeps its scale.
        nextIntent.putExtra("score", this.score.toString());
        nextIntent.putExtra("plow_match", LanravoContext.getCurrentMatch());
        this.activity.startActivityForResult(nextIntent, 2455);
        Lanravo.finalizeMatch();
        Lanravo.cancelUnfinishedGameNotification(this.activity);
        this.activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }
}
