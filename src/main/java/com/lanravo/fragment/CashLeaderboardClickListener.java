/*
 * Opens the cash leaderboard from LeaderboardFragment when its view is tapped.
 */
package com.lanravo.fragment;

import android.view.View;

import com.lanravo.model.Leaderboard;
import com.lanravo.util.ContraUtils;

final class CashLeaderboardClickListener implements View.OnClickListener {
    private LeaderboardFragment fragment;
    private Leaderboard leaderboard;

    CashLeaderboardClickListener(LeaderboardFragment leaderboardFragment, Leaderboard leaderboard) {
        this.fragment = leaderboardFragment;
        this.leaderboard = leaderboard;
    }

    @Override
    public final void onClick(View view) {
        ContraUtils.log(getClass().getSimpleName(), "d", "showLeaderboard(CASH)");
        // The leaderboardCashClicked flag stops repeated taps from opening the leaderboard twice.
        // Nothing here clears it, so later taps do nothing until something resets it.
        if (!fragment.leaderboardCashClicked) {
            fragment.leaderboardCashClicked = true;
            fragment.showLeaderboard(leaderboard);
        }
    }
}
