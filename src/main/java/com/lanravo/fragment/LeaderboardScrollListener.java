/*
 * Requests more leaderboard rows as the list scrolls near either end, one request at a time.
 * Scrolling up within 10 rows of the top asks for 50 players anchored on mFirstPlayerId. Scrolling
 * down within 10 rows of the bottom asks for 50 anchored on mLastPlayerId. loadingDirection
 * records the direction for the paging callback and blocks new requests until it returns to 0.
 */
package com.lanravo.fragment;

import android.support.v7.widget.RecyclerView;

import com.lanravo.leaderboard.PlaceholderPlayer;

final class LeaderboardScrollListener extends RecyclerView.OnScrollListener {
	private LeaderboardFragment fragment;
	private int itemCount;
	private int distanceToEnd;

	LeaderboardScrollListener(LeaderboardFragment f) {
		fragment = f;
		itemCount = 0;
		distanceToEnd = 0;
	}

	@Override
	public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		if (fragment.loadingDirection == 0) {
			// A negative dy means the list is scrolling toward the top.
			if (dy < 0) {
				distanceToEnd = fragment.mLayoutMgr.findFirstCompletelyVisibleItemPosition();
				if (distanceToEnd < 10) {
					fragment.loadingDirection = -1;
					fragment.mLanravoApi.getLeaderboard(fragment.mLeaderboard.getId(), 50, null, fragment.mFirstPlayerId, null, fragment.getPlayersCallback());
				}
			} else {
				itemCount = fragment.mLayoutMgr.getItemCount();
				distanceToEnd = itemCount - fragment.mLayoutMgr.findLastVisibleItemPosition();
				// No downward request is made when the list is empty or its last row is a
				// placeholder.
				if (distanceToEnd < 10 && fragment.mPlayers.size() > 0 && !(fragment.mPlayers.get(fragment.mPlayers.size() - 1) instanceof PlaceholderPlayer)) {
					fragment.loadingDirection = 1;
					fragment.mLanravoApi.getLeaderboard(fragment.mLeaderboard.getId(), 50, fragment.mLastPlayerId, null, null, fragment.getPlayersCallback());
				}
			}
		}
	}
}
