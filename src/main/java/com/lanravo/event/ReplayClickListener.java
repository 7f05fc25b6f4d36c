/*
 * Responds to the replay button in a scoreboard dialog. When the row's player is the viewer's own,
 * it asks the server for the match and leaves the rest to MatchFetchCallback. Otherwise it pairs
 * the viewer's player with the row's player. It then hides the button when neither has a replay
 * URL, or else opens HomeActivity to show both.
 */
package com.lanravo.event;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.lanravo.activity.HomeActivity;
import com.lanravo.api.ApiClient;
import com.lanravo.model.Player;

import java.util.ArrayList;

final class ReplayClickListener implements View.OnClickListener {

    final ScoreboardItemClickListener parent;
    final ImageButton replayButton;

    ReplayClickListener(ScoreboardItemClickListener parent, ImageButton replayButton) {
        this.parent = parent;
        this.replayButton = replayButton;
    }

    @Override
    public void onClick(View view) {
        // Does nothing when the holder has no activity, since both the Intent and startActivity
        // need one.
        if (parent.holder.activity != null) {
            if (parent.holder.holderReplayPlayer == null) {
                ApiClient.getInstance(view.getContext()).user().getMatch("application/json",
                        parent.holder.holderMyPlayer.getUserId(), parent.holder.match.getId(), 1, "0", null, null,
                        new MatchFetchCallback(this));
            } else {
                // One replay URL between the two players is enough to open the replay screen.
                if (parent.holder.holderMyPlayer.getReplayUrl() == null &&
                        parent.holder.holderReplayPlayer.getReplayUrl() == null) {
                    replayButton.setVisibility(View.GONE);
                } else {
                    ArrayList<Player> plowObjectList = new ArrayList<>();
                    plowObjectList.add(parent.holder.holderMyPlayer);
                    plowObjectList.add(parent.holder.holderReplayPlayer);

                    Intent intent = new Intent(parent.holder.activity, HomeActivity.class);
                    intent.putParcelableArrayListExtra("plow_players", plowObjectList);
                    intent.putExtra("plow_type", 322);
                    intent.putExtra("plow_match", parent.holder.match);

                    parent.holder.activity.startActivity(intent);
                }
            }
        }
    }
}
