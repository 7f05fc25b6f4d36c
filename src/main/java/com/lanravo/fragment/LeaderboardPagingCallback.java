/*
 * Merges a page of players, fetched while scrolling, into the list that LeaderboardFragment holds.
 * When loadingDirection is -1, the page is prepended, the current adapter is rebound and the
 * former first row stays in view. Any other value appends the page, swaps in a new adapter and
 * scrolls the former last row near the bottom. On the first load the user's own row is centred.
 * Finally it stores the first and last real player ids for the next request and resets
 * loadingDirection to 0, which lets LeaderboardScrollListener request again.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lanravo.api.LanravoCallback;
import com.lanravo.leaderboard.LeaderboardAdapter;
import com.lanravo.leaderboard.PlaceholderPlayer;
import com.lanravo.model.Leaderboard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.LanravoError;

final class LeaderboardPagingCallback extends LanravoCallback<Leaderboard.Player[]> {
	private LeaderboardFragment fragment;

    private FragmentActivity context;

	LeaderboardPagingCallback(LeaderboardFragment f, FragmentActivity pagingContext, FragmentActivity objectContext) {
		super(pagingContext);
        this.fragment = f;
		context =objectContext;
	}

	@Override
	public final void failure(LanravoError error) {
		fragment.mLoading.setVisibility(View.GONE);
		fragment.loadingDirection = 0;
	}

	@Override
	public final void success(Leaderboard.Player[] result) {
		Leaderboard.Player player = null;
		Leaderboard.Player[] playerArray = (Leaderboard.Player[]) result;
		fragment.mLoading.setVisibility(View.GONE);
		List players = new ArrayList(Arrays.asList(playerArray));
		// Pads only when fewer players exist than prizes and this page starts at place 1 or is
		// empty. For example, 2 players and 5 prizes add placeholders for places 3, 4 and 5.
		if (fragment.mLeaderboard.getNumPlayers() < fragment.mLeaderboard.getPrizes().size() && (players.size() == 0 || ((Leaderboard.Player)players.get(0)).getPlace() == 1)) {
			int size = fragment.mLeaderboard.getPrizes().size() - fragment.mLeaderboard.getNumPlayers();
			int numPlayers = fragment.mLeaderboard.getNumPlayers() + 1;
			for (int i = 0; i < size; i++) {
				players.add(new PlaceholderPlayer(this.context, numPlayers + i));
			}
		}
		// Old placeholders are removed before merging so padding never ends up between real
		// players.
		fragment.mPlayers = fragment.removePlaceholders(fragment.mPlayers);
		LeaderboardAdapter leaderboardAdapter;
		if (fragment.loadingDirection == -1) {
			if (fragment.mPlayers.size() > 0) {
				// Remembers the current top row so the view can return to it after rows are
				// inserted above.
				player = (Leaderboard.Player) fragment.mPlayers.get(0);
			}
			fragment.mPlayers.addAll(0, players);
			fragment.mPlayers = fragment.sortAndRemoveExtraPlayers(fragment.mPlayers, fragment.loadingDirection);
			((LeaderboardAdapter) fragment.getAdapter()).setItems(LeaderboardAdapter.getItems(fragment.mPlayers));
			fragment.getAdapter().notifyDataSetChanged();
			if (!(player == null || player.getId() == null)) {
				// Keeps the remembered row 20 pixels below the top.
				fragment.mLayoutMgr.scrollToPositionWithOffset(((LeaderboardAdapter) fragment.getAdapter()).getPositionOfPlayer(player), 20);
			}
		} else {
			if (fragment.mPlayers.size() > 0) {
				player = (Leaderboard.Player) fragment.mPlayers.get(fragment.mPlayers.size() - 1);
			}
			fragment.mPlayers.addAll(players);
			fragment.mPlayers = fragment.sortAndRemoveExtraPlayers(fragment.mPlayers, fragment.loadingDirection);
			leaderboardAdapter = new LeaderboardAdapter(this.context, fragment.mLeaderboard, fragment.mPlayers);
			fragment.swapAdapter(leaderboardAdapter);
			// Scrolls only when the page brought new rows.
			if (!(player == null || player.getId() == null || players.size() <= 0)) {
				// The offset puts the former last row 70 pixels above the bottom of the layout.
				fragment.mLayoutMgr.scrollToPositionWithOffset(((LeaderboardAdapter) fragment.getAdapter()).getPositionOfPlayer(player), fragment.mLayoutMgr.getHeight() - 70);
			}
		}
		if (fragment.mFirstLoad && fragment.mLeaderboard.getPlayer() != null) {
			int positionOfPlayer = ((LeaderboardAdapter) fragment.getAdapter()).getPositionOfPlayer(fragment.mLeaderboard.getPlayer());
			// Scrolls only for a position past the first row.
			if (positionOfPlayer > 0) {
				fragment.mLayoutMgr.scrollToPositionWithOffset(positionOfPlayer, fragment.mLayoutMgr.getHeight() / 2);
			}
		}
		fragment.mFirstLoad = false;
		List realPlayers = fragment.removePlaceholders(fragment.mPlayers);
		if (realPlayers.size() > 0) {
			fragment.mFirstPlayerId = ((Leaderboard.Player) realPlayers.get(0)).getId();
			fragment.mLastPlayerId = ((Leaderboard.Player) realPlayers.get(realPlayers.size() - 1)).getId();
		}
		// Resetting to 0 last lets the scroll listener issue another page request.
		fragment.loadingDirection = 0;
	}
}
