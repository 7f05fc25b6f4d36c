/*
 * Builds the small leaderboard preview on the home screen from the players the API returns. The
 * user's own place chooses the rows. If the user is found, it shows a three-row window around the
 * user, padded with placeholders when fewer than three players exist. If the user is absent, it
 * shows the leaderboard's top players. If the reply is empty, it shows only placeholders. Each row
 * becomes a view holder that is prepared for home, bound with the user's id and the prizes, and
 * appended to the container. A failed call only resets the fragment's loading direction.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.api.LanravoCallback;
import com.lanravo.leaderboard.LeaderboardAdapter;
import com.lanravo.leaderboard.LeaderboardAdapterItem;
import com.lanravo.leaderboard.LeaderboardViewHolder;
import com.lanravo.leaderboard.PlaceholderPlayer;
import com.lanravo.model.Leaderboard;
import com.lanravo.util.ContraUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.LanravoError;

final class HomeLeaderboardCallback extends LanravoCallback<Leaderboard.Player[]> {
	private LeaderboardFragment fragment;

    private FragmentActivity context;
	private Leaderboard leaderboard;
	private ViewGroup container;

	HomeLeaderboardCallback(LeaderboardFragment leaderboardFragment, FragmentActivity callbackContext, FragmentActivity context, Leaderboard leaderboard, ViewGroup container) {
		super(callbackContext);
        this.fragment = leaderboardFragment;
		this.context = context;
		this.leaderboard = leaderboard;
		this.container = container;
	}

	@Override
	public final void failure(LanravoError error) {
		fragment.loadingDirection = 0;
	}

	@Override
	public final void success(Leaderboard.Player[] obj) {
		Leaderboard.Player[] result = (Leaderboard.Player[])obj;
		int resultLength = result.length;
		List list = new ArrayList();
		List players = new ArrayList(Math.max(resultLength, 0));
		players.addAll(Arrays.asList(result));
		boolean foundUser = false;
		if (resultLength != 0) {
			// Names are matched to the user without regard to case.
			for (int i = 0; i < players.size(); i++) {
				if (((Leaderboard.Player) players.get(i)).getName().equalsIgnoreCase(fragment.mUser.getUsername())) {
					if (players.size() < 3) {
						for (Leaderboard.Player player : (List<Leaderboard.Player>) players) {
							list.add(player);
						}
						// Pads the list up to three rows. With two players, missing is 1, so one
						// placeholder for place 3 (4 - 1) is added. With one player, placeholders
						// for places 2 and 3 are added.
						int missing = 3 - players.size();
						while (missing > 0) {
							list.add(new PlaceholderPlayer(this.context, 4 - missing));
							missing--;
						}
					} else if (i == 0) {
						ContraUtils.log(getClass().getSimpleName(), "d", "FIRST PLACE!");
						list.add(players.get(i));
						list.add(players.get(i + 1));
						list.add(players.get(i + 2));
					} else if (i == players.size() - 1) {
						ContraUtils.log(getClass().getSimpleName(), "d", "LAST PLACE!");
						list.add(players.get(i - 2));
						list.add(players.get(i - 1));
						list.add(players.get(i));
					} else {
						ContraUtils.log(getClass().getSimpleName(), "d", "ANOTHER PLACE!");
						list.add(players.get(i - 1));
						list.add(players.get(i));
						list.add(players.get(i + 1));
					}
					foundUser = true;
				}
			}
		} else {
			// An empty reply gets itemsInView placeholder rows numbered from place 1. They are
			// shown through list = players below.
			for (int place = 1; place <= fragment.itemsInView; place++) {
				players.add(new PlaceholderPlayer(this.context, place));
			}
		}
		if (resultLength != 0) {
			if (!foundUser) {
				// When the user is not on this page, the top players are used directly if they
				// fill itemsInView. Otherwise they are copied and padded toward three rows.
				if (leaderboard.getTopPlayers().size() == fragment.itemsInView) {
					list = leaderboard.getTopPlayers();
				} else {
					for (int topIndex = 0; topIndex < leaderboard.getTopPlayers().size(); topIndex++) {
						list.add(leaderboard.getTopPlayers().get(topIndex));
					}
					// With one top player, topMissing is 2, which adds placeholders for places 2
					// and 3.
					int topMissing = 3 - leaderboard.getTopPlayers().size();
					while (topMissing > 0) {
						list.add(new PlaceholderPlayer(this.context, 4 - topMissing));
						topMissing--;
					}
				}
			}
		} else {
			list = players;
		}
		List items = LeaderboardAdapter.getItems(list);
		List<Leaderboard.Prize> prizes = leaderboard.getPrizes();
		// Hides the prizes title when there are no prizes. The value 8 is View.GONE.
		if (prizes.size() == 0) {
			((TextView) fragment.byId((View) container.getParent(), R.id.prizes_title)).setVisibility(8);
		}
		// Each item gets its own view holder, added straight to the container rather than through
		// an adapter.
		for (int itemIndex = 0; itemIndex < items.size(); itemIndex++) {
			LeaderboardAdapterItem leaderboardAdapterItem = (LeaderboardAdapterItem) items.get(itemIndex);
			LeaderboardViewHolder viewHolder = leaderboardAdapterItem.getViewHolder(fragment.mInflater, container, this.leaderboard);
			viewHolder.prepForHome();
			viewHolder.bind(leaderboardAdapterItem, fragment.mUser.getId(), R.string.skz_leader_winnings_cash_fmt, prizes);
			container.addView(viewHolder.itemView);
		}
	}
}
