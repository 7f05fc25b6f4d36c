/*
 * Opens a details dialog when a scoreboard row, its arrow button or its avatar is tapped. It
 * builds the dialog from values the adapter left on the holder: the avatar and flag URIs, the name
 * and score text, and the match. It stores the dialog as holder.alert and wires the replay button
 * only when the match has another player to compare with.
 */
package com.lanravo.event;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanravo.R;
import com.lanravo.util.DateUtils;
import com.lanravo.util.ViewUtils;

final class ScoreboardItemClickListener implements View.OnClickListener {

    final EventScoreboardViewHolder holder;

    ScoreboardItemClickListener(EventScoreboardViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(v.getContext());
        // Creates a new dialog on every tap, replacing the holder's previous reference.
        holder.alert = alertDialog.create();

        LayoutInflater inflater = (LayoutInflater) v.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View modalView = inflater.inflate(R.layout.leader_modal_view, null);

        holder.alert.setView(modalView);
        Drawable medalIcon = v.getContext().getResources().getDrawable(R.drawable.leaderboard_medal_color);

        ImageView medalAvatar = (ImageView) ViewUtils.byId(modalView, R.id.modal_view_avatar);
        TextView username = (TextView) ViewUtils.byId(modalView, R.id.modal_view_username);
        ImageView flag = (ImageView) ViewUtils.byId(modalView, R.id.modal_view_flag);
        ImageView medalLogo = (ImageView) ViewUtils.byId(modalView, R.id.modal_view_medal_logo);
        TextView medalCount = (TextView) ViewUtils.byId(modalView, R.id.modal_view_medal_count);
        TextView matchDate = (TextView) ViewUtils.byId(modalView, R.id.modal_view_match_info);

        // Loads images only when a URI was recorded at bind; otherwise the views keep their layout
        // defaults.
        if (holder.avatarUri != null) {
            Picasso.with(medalAvatar.getContext()).
                    load(holder.avatarUri).fit().into(medalAvatar);
        }

        if (holder.flagUri != null) {
            Picasso.with(flag.getContext()).
                    load(holder.flagUri).placeholder(R.drawable.ic_flag_unknown).into(flag);
        }

        medalLogo.setImageDrawable(medalIcon);

        username.setText(holder.nameText.getText());
        medalCount.setText(String.valueOf(holder.scoreText.getText()));
        // Shows the date in the system's date format, then a 24-hour time. kk runs from 1 to 24,
        // so a match started at midnight shows 24:00.
        matchDate.setText(DateUtils.toCurrentSystemDateFormat(username.getContext(), holder.match.getStartedAt())
                + DateFormat.format(" kk:mm", holder.match.getStartedAt()).toString());

        ImageButton replayButton = (ImageButton) ViewUtils.byId(modalView, R.id.replayButton);

        // Offers a replay when the match lists more than one player and either the row shows
        // someone other than the viewer or the viewer is not the match's first player. Otherwise
        // the button is hidden.
        if (holder.match.getPlayers().size() > 1
                && (!username.getText().equals(holder.holderMyPlayer.getName()) || !holder.holderMyPlayer.equals(holder.match.getPlayers().get(0)))) {

            replayButton.setOnClickListener(new ReplayClickListener(this, replayButton));

        } else {
            replayButton.setVisibility(View.GONE);
        }

        holder.alert.show();
    }
}
