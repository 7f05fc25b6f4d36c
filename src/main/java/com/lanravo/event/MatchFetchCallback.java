/*
 * Handles the match fetched when a replay is requested from the viewer's own row. The fetched
 * match's first player is paired with the viewer's own player. If neither has a replay URL, or the
 * fetch fails, the replay button is hidden; otherwise HomeActivity is started with both players
 * and the match.
 */
package com.lanravo.event;

import android.content.Intent;
import android.view.View;

import com.lanravo.activity.HomeActivity;
import com.lanravo.model.Match;
import com.lanravo.model.Player;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class MatchFetchCallback implements Callback {

    private ReplayClickListener listener;

    MatchFetchCallback(ReplayClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void failure(RetrofitError error) {
        listener.replayButton.setVisibility(View.GONE);
    }

    @Override
    public void success(Object object, Response response) {
        Match matchWithPlayer = (Match) object;
        if (listener.parent.holder.holderMyPlayer.getReplayUrl() == null &&
                ((Player) matchWithPlayer.getPlayers().get(0)).getReplayUrl() == null) {
            listener.replayButton.setVisibility(View.GONE);
        } else {
            // Puts the viewer's player first and the other player second. HomeActivity gets the
            // list under plow_players, with the same type and match extras that
            // ReplayClickListener sends.
            ArrayList<Player> plowObjectList = new ArrayList<>();
            plowObjectList.add(listener.parent.holder.holderMyPlayer);
            plowObjectList.add((Player) matchWithPlayer.getPlayers().get(0));

            Intent intent = new Intent(listener.parent.holder.activity, HomeActivity.class);
            intent.putParcelableArrayListExtra("plow_players", plowObjectList);
            intent.putExtra("plow_type", 322);
            intent.putExtra("plow_match", listener.parent.holder.match);

            listener.parent.holder.activity.startActivity(intent);
        }
    }
}
