/*
 * Contract for one leaderboard row: the players it shows, or null for rows without players such as
 * dividers, and how it builds its view holder.
 */
package com.lanravo.leaderboard;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanravo.model.Leaderboard;
import com.lanravo.widget.AdapterItem;

public interface LeaderboardAdapterItem extends AdapterItem {
    Leaderboard.Player[] getPlayers();

    LeaderboardViewHolder getViewHolder(LayoutInflater inflater, ViewGroup parent, Leaderboard leaderboard);
}
