/*
 * Sorts the fetched leaderboards into an active cash board, an active Z board and a most recent
 * finished board, then decides what the leaderboard screen shows. A locked board leads to the
 * unlock view; an unlocked one shows a LeaderboardsUnlockedFragment the first time, and afterwards
 * the home view plus, once per finished board id, a congratulations fragment. Nothing happens once
 * the fragment is no longer added, and failures only show a toast.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lanravo.R;
import com.lanravo.model.Leaderboard;
import com.lanravo.util.LanravoUserPreferences;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class LeaderboardsCallback implements Callback<Leaderboard[]> {
	
	private LeaderboardFragment fragment;
	private FragmentManager fragmentManager;
	private FragmentActivity activity;
	
	LeaderboardsCallback(LeaderboardFragment fragmentParam, FragmentManager fm, FragmentActivity activityParam) {
		fragment = fragmentParam;
		fragmentManager = fm;
		activity = activityParam;
	}
	
	@Override
	public final void failure(RetrofitError error) {
		fragment.placeholderToast("Error retrieving leaderboards");
	}
	
	@Override
	public final void success(Leaderboard[] leaderboards, Response response) {
		if (fragment.isAdded()) {
			Leaderboard activeCash = null;
			Leaderboard activeZ = null;
			// most recent finished leaderboard; a finished cash one takes precedence over a Z one
			Leaderboard mostRecent = null;
			
			// Only state STARTED counts as active; any other state, null included, counts as
			// finished. Later boards win for activeCash, activeZ and finished cash, while a
			// finished Z board is kept only if nothing was found before it; e.g. finished [Z1, C1,
			// Z2] gives C1, and [Z1, Z2] gives Z1.
			for (Leaderboard l : leaderboards) {
				if (l.isCash()) {
					if (!"STARTED".equals(l.getState())) {
						mostRecent = l;
					} else {
						activeCash = l;
					}
				} else if (l.isZ()) {
					if (!"STARTED".equals(l.getState())) {
						if (mostRecent == null) {
							mostRecent = l;
						}
					} else {
						activeZ = l;
					}
				}
			}
			
			fragment.mLoading.setVisibility(View.GONE);
			// The cash board is preferred; e.g. with an active Z board and no active cash board,
			// the Z board is used.
			fragment.mLeaderboard = (activeCash != null) ? activeCash : activeZ;
			
			Leaderboard tutorialLeaderboard = fragment.mLeaderboard;
			if (tutorialLeaderboard != null && tutorialLeaderboard.getTotalPrizes() == 0 && activeZ != null) {
				// A board with no prizes falls back to the active Z board for the tutorial, when
				// there is one.
				tutorialLeaderboard = activeZ;
			}
			if (fragment.mLeaderboard != null) {
				if (fragment.mLeaderboard.isLocked()) {
					fragment.showUnlock(tutorialLeaderboard, fragment.mLeaderboard.getGamesToUnlock());
				} else {
					if (!fragment.userPrefs.hasSeenLeaderboard()) {
						// The seen flag is set before showing, so this is attempted once even if
						// the show is skipped while the fragment is detaching.
						fragment.userPrefs.setSeenLeaderboards(true);
						LeaderboardsUnlockedFragment luf = LeaderboardsUnlockedFragment.newInstance(tutorialLeaderboard);
						luf.setTargetFragment(fragment, 0);
						if (!LeaderboardFragment.mIsFragmentDetaching) {
							luf.show(fragmentManager, "tutorial");
						}
					} else {
						fragment.setupHome(activeCash, activeZ);
						
						if (mostRecent != null) {
							LanravoUserPreferences pref = LanravoUserPreferences.instance(activity);
							
							if (!pref.hasSeenLeaderboardComplete(mostRecent.getId())) {
								pref.setSeenLeaderboardComplete(mostRecent.getId());
								LeaderboardCongratsFragment lcf = LeaderboardCongratsFragment.newInstance(mostRecent);
								if (!LeaderboardFragment.mIsFragmentDetaching) {
									// commitAllowingStateLoss lets the transaction run even after
									// the activity state has been saved, at the cost of it
									// possibly being lost on restore.
									fragmentManager.beginTransaction().
									add(R.id.inner_fragment_content, lcf).
									addToBackStack(null).
									commitAllowingStateLoss();
								}
							}
						}
					}
				}
			}
		}
	}
}
