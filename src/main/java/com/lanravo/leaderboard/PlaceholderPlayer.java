/*
 * An open leaderboard place shown as a player: it takes a place number, its name is the localized
 * open-spot string, and its user id is empty.
 */
package com.lanravo.leaderboard;

import android.content.Context;

import com.lanravo.R;
import com.lanravo.model.Leaderboard;

public class PlaceholderPlayer extends Leaderboard.Player {
    private String name;

    public PlaceholderPlayer(Context context, int place) {
        this.setPlace(place);
        this.name = context.getString(R.string.skz_leaderboard_spot_open);
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getUserId() {
        return "";
    }
}
