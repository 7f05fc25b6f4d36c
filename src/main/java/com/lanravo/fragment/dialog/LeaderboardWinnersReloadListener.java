/*
 * Reload button handler for the leaderboard winners dialog.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

import com.lanravo.fragment.LeaderboardFragment;

final class LeaderboardWinnersReloadListener implements View.OnClickListener {
    private LeaderboardWinnersDialog dialog;

    LeaderboardWinnersReloadListener(LeaderboardWinnersDialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        LeaderboardFragment leaderboardFragment = LeaderboardFragment.getLeaderboardFragment();
        // The dialog closes and the home leaderboard reloads only when a leaderboard fragment
        // instance is available; otherwise the click does nothing and the dialog stays open.
        if (leaderboardFragment != null) {
            this.dialog.dismiss();
            leaderboardFragment.reloadHomeLeaderboard();
        }
    }
}
