/*
 * Holds the views of one scoreboard row plus the per-row data that tap handling needs. The
 * constructor looks up the views and sets their starting visibility. It routes taps on the row,
 * arrow button and avatar to one ScoreboardItemClickListener. The adapter fills the player, URI
 * and text fields on each bind, and the listener reads them to build its dialog.
 */
package com.lanravo.event;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.model.Match;
import com.lanravo.model.Player;
import com.lanravo.util.ContraUtils;

public class EventScoreboardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    /**
     * Shared by the row, arrow button and avatar, so all three open the same dialog for this
     * holder.
     */
    private View.OnClickListener itemClickListener = new ScoreboardItemClickListener(this);
    Match match;
    /**
     * Set by the click listener to the dialog it last created.
     */
    AlertDialog alert;
    Activity activity;
    /**
     * holderMyPlayer is the viewer's own player; holderReplayPlayer is the row's player, or null
     * when the row is the viewer's own.
     */
    Player holderMyPlayer, holderReplayPlayer;

    /**
     * Copied from the player at bind time so the dialog can load the same images.
     */
    String avatarUri, flagUri;

    ImageView divider;
    TextView zLogo;
    TextView placeText;
    TextView prizeText;
    ImageView avatarImage;
    TextView nameText;
    TextView scoreText;
    ImageView flagImage;
    ImageView customFlagImage;
    ImageView placeBadge;
    ImageView greenLight;
    ImageButton arrowButton;
    RelativeLayout medalLayout;
    RelativeLayout arrowLayout;
    LinearLayout itemLayout;

    public EventScoreboardViewHolder(View itemView, Match match, Activity activity) {
        super(itemView);

        this.match = match;
        this.activity = activity;

        divider = (ImageView) itemView.findViewById(R.id.leaderboard_divider);
        zLogo = (TextView) itemView.findViewById(R.id.skz_leader_z_win_icon);
        placeText = (TextView) itemView.findViewById(R.id.skz_leader_rank_text);
        prizeText = (TextView) itemView.findViewById(R.id.skz_leader_winnings);
        avatarImage = (ImageView) itemView.findViewById(R.id.skz_leader_avatar);
        nameText = (TextView) itemView.findViewById(R.id.skz_leader_name);
        scoreText = (TextView) itemView.findViewById(R.id.event_score_label);
        flagImage = (ImageView) itemView.findViewById(R.id.skz_leader_flag);
        customFlagImage = (ImageView) itemView.findViewById(R.id.leader_custom_flag);
        placeBadge = (ImageView) itemView.findViewById(R.id.skz_leader_rank_badge);
        greenLight = (ImageView) itemView.findViewById(R.id.green_light);
        arrowButton = (ImageButton) itemView.findViewById(R.id.arrow_image_button);
        medalLayout = (RelativeLayout) itemView.findViewById(R.id.medal_layer);
        arrowLayout = (RelativeLayout) itemView.findViewById(R.id.arrow_layout);
        itemLayout = (LinearLayout) itemView.findViewById(R.id.item_background);

        // Starting state: the plain flag, medal layer, star logo and arrow are hidden, and the
        // custom flag and score are shown. The adapter's bind changes only some of these.
        zLogo.setVisibility(View.GONE);
        flagImage.setVisibility(View.GONE);
        medalLayout.setVisibility(View.GONE);
        arrowLayout.setVisibility(View.GONE);
        customFlagImage.setVisibility(View.VISIBLE);
        scoreText.setVisibility(View.VISIBLE);

        itemView.setOnClickListener(itemClickListener);
        arrowButton.setOnClickListener(itemClickListener);
        avatarImage.setOnClickListener(itemClickListener);
    }

    @Override
    public void onClick(View view) {
        // Only logs; the listeners set above do not call this method.
        ContraUtils.log(getClass().getSimpleName(), "d", "Custom Item Clicked");
    }

}
