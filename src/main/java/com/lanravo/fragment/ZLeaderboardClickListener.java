/*
 * Opens the given leaderboard from LeaderboardFragment on tap.
 */
package com.lanravo.fragment;

import android.view.View;

import com.lanravo.model.Leaderboard;
import com.lanravo.util.ContraUtils;

final class ZLeaderboardClickListener implements View.OnClickListener {
    private LeaderboardFragment fragment;
	private Leaderboard leaderboard;

	ZLeaderboardClickListener(LeaderboardFragment leaderboardFragment, Leaderboard leaderboard) {
        this.fragment = leaderboardFragment;
        this.leaderboard = leaderboard;
	}

	@Override
	public final void onClick(View view) {
		ContraUtils.log(getClass().getSimpleName(), "d", "showLeaderboard(Z)");
		// The leaderboardZClicked flag makes repeated taps open the leaderboard only once, until
		// something clears the flag.
		if (!fragment.leaderboardZClicked) {
			fragment.leaderboardZClicked = true;
			fragment.showLeaderboard(leaderboard);
		}
	}
	
}
