/*
 * Leaderboard list item that holds exactly one player. It inflates leaderboard_item_single and
 * binds through SinglePlayerViewHolder. It parcels by writing only that player, and
 * SinglePlayerItemCreator rebuilds it through setPlayer.
 */
package com.lanravo.leaderboard;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanravo.R;
import com.lanravo.model.Leaderboard;

public class SinglePlayerItem implements LeaderboardAdapterItem {
    public static final Parcelable.Creator<SinglePlayerItem> CREATOR = new SinglePlayerItemCreator();
    /**
     * One-element array set by setPlayer; it stays null until then, so getPlayers returns null and
     * writeToParcel throws before setPlayer is called.
     */
    Leaderboard.Player[] players;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Leaderboard.Player[] getPlayers() {
        return players;
    }

    @Override
    public LeaderboardViewHolder getViewHolder(LayoutInflater layoutInflater, ViewGroup parent, Leaderboard leaderboard) {
        return getViewHolder(leaderboard, layoutInflater.inflate(R.layout.leaderboard_item_single, parent, false));
    }

    public static LeaderboardViewHolder getViewHolder(Leaderboard leaderboard, View itemView) {
        return new SinglePlayerViewHolder(itemView, leaderboard);
    }

    @Override
    public int getViewType() {
        return 1;
    }

    /**
     * Replaces any earlier array with a new one-element array and returns this, so it can be
     * chained after the constructor.
     */
    public SinglePlayerItem setPlayer(Leaderboard.Player player) {
        players = new Leaderboard.Player[1];
        players[0] = player;
        return this;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Only players[0] is written, matching the single readParcelable in
        // SinglePlayerItemCreator.
        out.writeParcelable(players[0], 0);
    }
}
