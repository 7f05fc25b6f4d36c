package com.lanravo.leaderboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanravo.R;
import com.lanravo.model.Leaderboard;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.widget.AbstractStateSavingAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds dividers and player rows in one list and keeps a user id to row position index for
 * lookups.
 */
public class LeaderboardAdapter extends AbstractStateSavingAdapter<LeaderboardAdapterItem, LeaderboardViewHolder> {
    public static final int DIVIDER = 999;
    public static final int ONE_PLAYER = 1;
    private final Leaderboard leaderboard;
    private final LayoutInflater inflater;
    private final String userId;
    private final int winningsFormatResource;
    private final HashMap<String, Integer> playerIndex = new HashMap<>();

    public LeaderboardAdapter(Context context, Leaderboard leaderboard, List<Leaderboard.Player> players) {
        this.leaderboard = leaderboard;
        LanravoUserPreferences skUP = LanravoUserPreferences.instance(context);
        // With no signed-in user the id stays null, so no row is highlighted as the user's.
        this.userId = skUP.getUser() != null ? skUP.getUser().getId() : null;
        this.winningsFormatResource = this.leaderboard.isCash()? R.string.skz_leader_winnings_cash_fmt: R.string.skz_leader_winnings_z_fmt;
        this.inflater = LayoutInflater.from(context);
        // An empty player list leaves the adapter with no rows, not even the top and bottom
        // dividers.
        if(players.size() != 0) {
            this.mItems.addAll(getItems(players));
            this.updateIndex();
        }

    }

    /**
     * Builds TOP, then each player with a MIDDLE divider between neighbours, then BOTTOM; three
     * players give seven items.
     */
    public static ArrayList<LeaderboardAdapterItem> getItems(List<Leaderboard.Player> players) {
        ArrayList<LeaderboardAdapterItem> items = new ArrayList<>();
        items.add((new DividerItem()).setType(DividerItem$Position.TOP));

        for(int i = 0; i < players.size(); ++i) {
            if(i > 0) {
                items.add((new DividerItem()).setType(DividerItem$Position.MIDDLE));
            }

            items.add((new SinglePlayerItem()).setPlayer(players.get(i)));
        }

        items.add((new DividerItem()).setType(DividerItem$Position.BOTTOM));
        return items;
    }

    private View inflateItem(int id, ViewGroup parent) {
        return this.inflater.inflate(id, parent, false);
    }

    /**
     * Must run after every change to mItems, or getPositionOfPlayer returns stale positions.
     */
    private void updateIndex() {
        this.playerIndex.clear();

        for(int i = 0; i < this.mItems.size(); ++i) {
            LeaderboardAdapterItem item = this.mItems.get(i);
            Leaderboard.Player[] players = item.getPlayers();
            if(players != null) {
                Leaderboard.Player[] playerArray = players;
                int playerCount = players.length;

                for(int j = 0; j < playerCount; ++j) {
                    Leaderboard.Player player = playerArray[j];
                    // A user id seen twice keeps the later row; placeholder players all share the
                    // empty id.
                    this.playerIndex.put(player.getUserId(), Integer.valueOf(i));
                }
            }
        }

    }

    public int getPositionOfPlayer(Leaderboard.Player player) {
        Integer position = this.playerIndex.get(player.getUserId());
        // Returns -1 for a player not in the list.
        return position == null?-1:position.intValue();
    }

    @Override
    public LeaderboardViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LeaderboardViewHolder holder;
        switch(viewType) {
        // Only type 1 gets a player row; every other type, including all divider types, gets a
        // divider.
        case 1:
            View view = this.inflateItem(R.layout.leaderboard_item_single, viewGroup);
            holder = SinglePlayerItem.getViewHolder(this.leaderboard, view);
            break;
        default:
            holder = DividerItem.getViewHolder(this.inflateItem(R.layout.leaderboard_divider, viewGroup));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(LeaderboardViewHolder holder, int position) {
        LeaderboardAdapterItem item = this.mItems.get(position);
        holder.bind(item, this.userId, this.winningsFormatResource, this.leaderboard.getPrizes());
    }

    /**
     * Replaces all rows and rebuilds the player index.
     */
    public void setItems(ArrayList<LeaderboardAdapterItem> items) {
        this.mItems.clear();
        this.mItems.addAll(items);
        this.updateIndex();
    }
}
