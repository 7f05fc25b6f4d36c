/*
 * Feeds a RecyclerView with one scoreboard row per player of a match. The constructor copies and
 * sorts the player list, and onCreateViewHolder inflates a row tied to the match and activity.
 * onBindViewHolder fills in the rank, name, score, images and prize cell. It also records on the
 * holder the viewer's own player and, for rows of other players, the row's player, so a tap can
 * offer a replay. Rows for the current user are highlighted.
 */
package com.lanravo.event;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.lanravo.R;
import com.lanravo.model.Match;
import com.lanravo.model.Player;
import com.lanravo.model.Tournament;
import com.lanravo.model.User;
import com.lanravo.widget.FontTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EventScoreboardItemAdapter extends RecyclerView.Adapter<EventScoreboardViewHolder> {

    private List<Player> players;
    private Match match;
    private List<Tournament.Prize> prizes;
    private List<Tournament.CustomPrize> customPrizes;
    private User currentUser;
    /**
     * When true, rows show their arrow layout; when false, the layout stays as the holder created
     * it.
     */
    private boolean isShowArrow = false;

    private Activity activity;
    private Player myPlayer;


    public EventScoreboardItemAdapter(Match match,
                                      List<Player> players,
                                      Player myPlayer,
                                      List<Tournament.CustomPrize> customPrizes,
                                      List<Tournament.Prize> prizes,
                                      User currentUser,
                                      boolean isShowArrow,
                                      Activity context) {

        this.match = match;
        // Copied before sorting so the caller's list is not reordered; the order comes from
        // Player's natural ordering.
        this.players = new ArrayList<>();
        this.players.addAll(players);
        Collections.sort(this.players);

        this.customPrizes = customPrizes;
        this.prizes = prizes;
        this.currentUser = currentUser;
        this.isShowArrow = isShowArrow;
        this.activity = context;
        this.myPlayer = myPlayer;

    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    @Override
    public void onBindViewHolder(EventScoreboardViewHolder viewHolder, int i) {
        if (null == players || players.size() == 0) {
            System.out.println();
        }

        final Player player = players.get(i);
        // Reset on each bind because holders are recycled. A row for the viewer's own player keeps
        // null here, which makes a replay tap fetch the opponent from the server.
        viewHolder.holderReplayPlayer = null;
        viewHolder.holderMyPlayer = myPlayer;

        if (!player.getId().equals(myPlayer.getId())) {
            viewHolder.holderReplayPlayer = player;
        }

        // Counts custom prizes as the prize places when any exist, otherwise cash prizes. With 3
        // custom prizes, position 2 qualifies; with no custom prizes and 5 cash prizes, position 6
        // does not.
        boolean playerHasFreePlace = player.getPosition() <= (customPrizes.size() > 0 ? customPrizes.size() : prizes.size());

        if (playerHasFreePlace) {
            // A cash amount shows only when the match is completed and there are no custom prizes;
            // otherwise a star marks the prize place.
            if (match.isCompleted() && customPrizes.size() == 0) {
                viewHolder.prizeText.setVisibility(View.VISIBLE);

                // Positions are 1-based, so position 1 reads prizes[0]; a prize of 12.5 prints as
                // $12.50.
                viewHolder.prizeText.setText(String.format("$%.2f", prizes.get(player.getPosition() - 1).getCashPrize()));

                ((FontTextView)viewHolder.prizeText).setGradient(R.array.cash_gradient_colors);

                viewHolder.zLogo.setVisibility(View.GONE);
            } else {
                viewHolder.prizeText.setVisibility(View.GONE);
                viewHolder.zLogo.setBackgroundResource(R.drawable.star_custom);
                viewHolder.zLogo.setVisibility(View.VISIBLE);
            }
        } else {
            // Rows outside the prize places show the no-prize string instead of an amount.
            viewHolder.prizeText.setVisibility(View.VISIBLE);
            viewHolder.prizeText.setText(viewHolder.prizeText.getContext().getString(R.string.skz_leaderboard_not_prize));
            viewHolder.zLogo.setVisibility(View.GONE);
        }

        viewHolder.divider.setVisibility(View.VISIBLE);

        viewHolder.placeText.setText(String.valueOf(player.getPosition()));
        viewHolder.nameText.setText(String.valueOf(player.getName()));
        viewHolder.scoreText.setText(viewHolder.scoreText.getContext().getString(R.string.skz_leader_winnings_z_fmt, Double
                .valueOf(player.getScore())));
        viewHolder.avatarUri = player.getAvatarUrl();
        viewHolder.flagUri = player.getFlagUrl();

        Picasso.with(viewHolder.avatarImage.getContext()).load(player.getAvatarUrl()).fit().into(viewHolder.avatarImage);
        Picasso.with(viewHolder.customFlagImage.getContext()).load(player.getFlagUrl()).placeholder(R.drawable.ic_flag_unknown).into(viewHolder.customFlagImage);

        // Places 1 to 3 get a medal image that replaces the number; every other place shows its
        // number on a plain badge.
        if (player.getPosition() == 1) {
            viewHolder.placeBadge.setImageResource(R.drawable.ic_medal_1st_place);
            viewHolder.placeText.setVisibility(View.GONE);
        } else if (player.getPosition() == 2) {
            viewHolder.placeBadge.setImageResource(R.drawable.ic_medal_2nd_place);
            viewHolder.placeText.setVisibility(View.GONE);
        } else if (player.getPosition() == 3) {
            viewHolder.placeBadge.setImageResource(R.drawable.ic_medal_3rd_place);
            viewHolder.placeText.setVisibility(View.GONE);
        } else {
            viewHolder.placeBadge.setImageResource(R.drawable.skz_leader_blue);
            viewHolder.placeText.setVisibility(View.VISIBLE);
        }

        // Finds the current user's row by user id, ignoring case. Below third place that row also
        // gets a white badge and the prize-stroke text colour.
        if (player.getUserId().equalsIgnoreCase(currentUser.getId())) {
            if (player.getPosition() > 3) {
                viewHolder.placeBadge.setImageResource(R.drawable.skz_leader_white);
                viewHolder.placeText.setTextColor(viewHolder.placeText.getResources().getColor(R.color.z_prize_stroke_color));
            }
            viewHolder.itemLayout.setBackgroundResource(R.drawable.bg_rankings_highlight_custom);
        } else {
            // Other rows reset the background and place colour, because a recycled holder may have
            // shown the current user.
            viewHolder.itemLayout.setBackgroundResource(R.color.leaderboard_item_bg);
            viewHolder.placeText.setTextColor(Color.WHITE);
        }

        // Only ever turns the arrow on; holders start with it hidden.
        if (isShowArrow) {
            viewHolder.arrowLayout.setVisibility(View.VISIBLE);
        }

        viewHolder.greenLight.setVisibility(player.isStarted() ? View.VISIBLE : View.GONE);

        // Sets the prize text to black on every bind, whichever branch ran above.
        viewHolder.prizeText.setTextColor(Color.BLACK);
    }

    @Override
    public EventScoreboardViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.leaderboard_item_single, viewGroup, false);

        return new EventScoreboardViewHolder(itemView, match, activity);
    }

    /**
     * Replaces the rows in the order given; unlike the constructor, it does not sort.
     */
    public void setPlayers(List<Player> players) {
        this.players.clear();
        this.players.addAll(players);
    }
}
