/*
 * On a dialog click, dismisses the dialog and reports the match through a MatchManager bound to
 * the home activity. A non-null amount submits the score; a null amount aborts the match.
 */
package com.lanravo.util;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.lanravo.activity.HomeActivity;
import com.lanravo.api.MatchManager;
import com.lanravo.model.Match;
import com.lanravo.model.User;

import java.math.BigDecimal;

final class ScoreSubmitListener implements DialogInterface.OnClickListener {
    final User user;
    final Match match;
    final BigDecimal amount;

    ScoreSubmitListener(User user, Match match, BigDecimal bigDecimal) {
        this.user = user;
        this.match = match;
        this.amount = bigDecimal;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        HomeActivity homeActivity = HomeActivity.getHomeActivity();
        if (homeActivity == null) {
            // With no home activity yet, RetryDialogRunnable is posted to the main thread 2000 ms
            // later instead of reporting now.
            new Handler(Looper.getMainLooper()).postDelayed(new RetryDialogRunnable(this), 2000L);
        } else if (this.amount != null) {
            new MatchManager(homeActivity).submit(this.user, this.match, this.amount);
        } else {
            new MatchManager(homeActivity).abort(this.user, this.match);
        }
    }
}
