/*
 * Handles taps on a leaderboard player row. When the row shows a real player, it packs the
 * holder's user id, avatar URL, name and medal count into a React Native map. It then sends that
 * map through LanravoModule to show the player's details.
 */
package com.lanravo.leaderboard;

import android.view.View;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.lanravo.react.LanravoModule;

final class PlayerClickListener implements View.OnClickListener {

    private LeaderboardViewHolder.LeaderboardPlayerHolder playerHolder;

    PlayerClickListener(LeaderboardViewHolder.LeaderboardPlayerHolder playerHolder) {
        this.playerHolder = playerHolder;
    }

    @Override
    public final void onClick(View view) {
        // Skips rows with an empty player id and rows whose name label reads OPEN in any letter
        // case; a null playerId throws here.
        if (!playerHolder.playerId.equals("") && !playerHolder.mName.getText().toString().equalsIgnoreCase("OPEN")) {
            WritableMap data = new WritableNativeMap();
            // With no player object the map is sent empty; each string is added only when
            // non-null, and medalCount is added whenever a player is present.
            if (playerHolder.mPlayer != null) {
                if (playerHolder.mPlayer.getUserId() != null) {
                    data.putString("user_id", playerHolder.mPlayer.getUserId());
                }
                if (playerHolder.mPlayer.getPictureUrl() != null) {
                    data.putString("avatar", playerHolder.mPlayer.getPictureUrl());
                }
                if (playerHolder.mPlayer.getName() != null) {
                    data.putString("username", playerHolder.mPlayer.getName());
                }
                data.putInt("medalCount", playerHolder.medalCount);
            }
            LanravoModule.getInstance();
            LanravoModule.sendShowPlayerDetails(data);
        }
    }
}
