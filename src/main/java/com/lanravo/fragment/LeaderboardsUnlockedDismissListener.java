/*
 * Closes the leaderboards-unlocked dialog. When the dialog's target fragment is a
 * LeaderboardFragment, it also has that fragment reload the home leaderboard.
 */
package com.lanravo.fragment;

import android.view.View;

final class LeaderboardsUnlockedDismissListener implements View.OnClickListener {
	private LeaderboardsUnlockedFragment dialog;

	LeaderboardsUnlockedDismissListener(LeaderboardsUnlockedFragment leaderboardsUnlockedFragment) {
        this.dialog = leaderboardsUnlockedFragment;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		if (dialog.getTargetFragment() instanceof LeaderboardFragment) ((LeaderboardFragment) dialog.getTargetFragment()).reloadHomeLeaderboard();
	}
}
