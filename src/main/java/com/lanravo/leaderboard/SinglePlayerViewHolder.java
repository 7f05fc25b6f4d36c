/*
 * Row holder for a single-player item that hands layout prep and binding to one
 * LeaderboardPlayerHolder built from the leaderboard's type.
 */
package com.lanravo.leaderboard;

import android.view.View;

import com.lanravo.model.Leaderboard;

import java.util.List;

final class SinglePlayerViewHolder extends LeaderboardViewHolder {
    private Leaderboard leaderboard;
    private LeaderboardViewHolder.LeaderboardPlayerHolder playerHolder;

    SinglePlayerViewHolder(View itemView, Leaderboard leaderboard) {
        super(itemView);
        this.leaderboard = leaderboard;
        // init must run after leaderboard is assigned, because it reads leaderboard.getType() to
        // build the player holder.
        init();
    }

    @Override
    public final void init() {
        playerHolder = new LeaderboardViewHolder.LeaderboardPlayerHolder(this, itemView, leaderboard.getType());
    }

    @Override
    public final void prepForCustom() {
        playerHolder.prepForCustom();
    }

    @Override
    public final void prepForHome() {
        playerHolder.prepForHome();
    }

    @Override
    public final void bind(LeaderboardAdapterItem leaderboardItem, String currentUserId, int medalCount, List<Leaderboard.Prize> prizes) {
        Leaderboard.Player player = ((SinglePlayerItem) leaderboardItem).players[0];
        // The row is flagged as the current user when the ids match; a null player user id throws
        // here.
        playerHolder.bindPlayer(this.leaderboard, player, player.getUserId().equals(currentUserId), medalCount, prizes);
    }
}
