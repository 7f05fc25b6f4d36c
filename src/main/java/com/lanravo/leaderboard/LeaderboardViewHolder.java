/*
 * Base view holder for leaderboard rows, plus a nested holder that fills a single player row. The
 * base constructor loads three shared row colours once into static fields. The nested holder finds
 * its child views once; bindPlayer then sets the flags, prize text, colours for a placeholder, the
 * user or another player, the rank badge or number, and an abbreviated medal count. prepForHome
 * and prepForCustom resize or hide parts of the row, and a tap opens the player's profile.
 */
package com.lanravo.leaderboard;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.squareup.picasso.Picasso;

import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.fragment.ProfileFragment;
import com.lanravo.model.Leaderboard;
import com.lanravo.util.ViewUtils;
import com.lanravo.widget.AvatarImageView;
import com.lanravo.widget.FontTextView;

import java.util.List;

public abstract class LeaderboardViewHolder extends RecyclerView.ViewHolder {
    /**
     * -1 marks the shared colours as not loaded yet; the first holder built reads all three from
     * resources, and later holders reuse them.
     */
    protected static int sItemBgColor = -1;
    protected static int sTextColorDark = -1;
    protected static int sTextColorUserRank = -1;

    public LeaderboardViewHolder(View itemView) {
        super(itemView);
        if(sItemBgColor == -1) {
            Resources res = itemView.getResources();
            sItemBgColor = res.getColor(R.color.leaderboard_item_bg);
            sTextColorDark = res.getColor(R.color.leaderboard_dark);
            sTextColorUserRank = res.getColor(R.color.leaderboard_user_rank);
        }

    }

    public abstract void init();

    /**
     * Called from LeaderboardAdapter.onBindViewHolder with the adapter's user id, its cash or Z
     * winnings format resource and the leaderboard's prizes.
     */
    public abstract void bind(LeaderboardAdapterItem item, String userId, int winningsFormatResource, List<Leaderboard.Prize> prizes);

    public abstract void prepForHome();

    public abstract void prepForCustom();

    /**
     * Fills one player row; it extends RecyclerView.ViewHolder directly rather than the outer
     * class, keeps the outer holder in outerHolder, and serves as its own click listener for
     * profile navigation.
     */
    public static class LeaderboardPlayerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected View mPlayerRow;
        protected View mRank;
        private ImageView mRankBadge;
        private FontTextView mRankText;
        private AvatarImageView mAvatar;
        TextView mName;
        private ViewGroup mPrizeGroup;
        private FontTextView mWinnings;
        private FontTextView mWinningsZ;
        private Uri avatarUri;
        private Uri flagUri;
        private ImageView flagImage;
        private int mWinningsColors;
        private Drawable medalDrawable;
        Leaderboard.Player mPlayer;
        final LeaderboardViewHolder outerHolder;
        private TextView titleMedalCount;
        private ImageView medalLogo;
        /**
         * True when built with type name "Z"; selects the Z medal, Z prize text and Z gradient
         * instead of the cash ones.
         */
        private boolean mTypeZ;
        String playerId;
        private AlertDialog alert;
        private View.OnClickListener triggerPopupListener;
        private RelativeLayout arrowLayout;
        private ImageButton arrowButton;
        private ImageView customFlagImage;
        private RelativeLayout medalLayout;
        private TextView eventScoreLabel;
        private String formattedMedalCount;
        private boolean isShow = false;
        private String postfix;
        private final int kilo = 1000;
        /**
         * The player's winnings rounded up to a whole number, for example 2.1 becomes 3.
         */
        int medalCount;
        private String updatedDate;

        /**
         * Looks up every child view once, and the row's popup listener is set on the whole row.
         */
        public LeaderboardPlayerHolder(LeaderboardViewHolder outer, View v, String typeName) {
            super(v);
            this.outerHolder = outer;
            this.triggerPopupListener = new PlayerClickListener(this);
            this.mPlayerRow = ViewUtils.byId(v, R.id.item_background);
            this.mRank = ViewUtils.byId(v, R.id.skz_leader_rank);
            this.mRankBadge = (ImageView) ViewUtils.byId(v, R.id.skz_leader_rank_badge);
            this.mRankText = (FontTextView) ViewUtils.byId(v, R.id.skz_leader_rank_text);
            this.mAvatar = (AvatarImageView) ViewUtils.byId(v, R.id.skz_leader_avatar);
            this.mName = (TextView) ViewUtils.byId(v, R.id.skz_leader_name);
            this.mPrizeGroup = (ViewGroup) ViewUtils.byId(v, R.id.skz_leaderboard_single_item_prize_group);
            this.mWinnings = (FontTextView) ViewUtils.byId(v, R.id.skz_leader_winnings);
            this.mWinningsZ = (FontTextView) ViewUtils.byId(v, R.id.skz_leader_z_win_icon);
            this.mWinningsZ.setText("🅩");
            this.flagImage = (ImageView) ViewUtils.byId(v, R.id.skz_leader_flag);
            this.titleMedalCount = (TextView) ViewUtils.byId(v, R.id.skz_leader_medal_count);
            this.medalLogo = (ImageView) ViewUtils.byId(v, R.id.skz_leader_medal_logo);
            this.arrowLayout = (RelativeLayout) ViewUtils.byId(v, R.id.arrow_layout);
            this.arrowButton = (ImageButton) ViewUtils.byId(v, R.id.arrow_image_button);
            this.customFlagImage = (ImageView) ViewUtils.byId(v, R.id.leader_custom_flag);
            this.medalLayout = (RelativeLayout) ViewUtils.byId(v, R.id.medal_layer);
            this.eventScoreLabel = (TextView) ViewUtils.byId(v, R.id.event_score_label);
            // Any type name other than exactly "Z", including null, gives cash styling.
            this.mTypeZ = "Z".equals(typeName);
            if(this.mTypeZ) {
                this.mWinningsColors = R.array.z_gradient_colors;
            } else {
                this.mWinningsColors = R.array.cash_gradient_colors;
            }

            v.setOnClickListener(this.triggerPopupListener);
        }

        private LeaderboardViewHolder.LeaderboardPlayerHolder getSelf() {
            return this;
        }

        /**
         * Binds one player, with isUser selecting the highlighted style; the API 16 target covers
         * the setBackground calls on the rank text.
         */
        @TargetApi(16)
        public void bindPlayer(Leaderboard leaderboard, Leaderboard.Player player, boolean isUser, int winningsFormatResource, List<Leaderboard.Prize> prizes) {
            String leaderList = leaderboard.isCash()?"CASH":"Z";
            // For a cash board and place 3 this reads "CASH: league_3".
            this.mPlayerRow.setContentDescription(leaderList + ": " + "league_" + player.getPlace());
            ImageView customFlagImage = (ImageView) ViewUtils.byId(this.itemView, R.id.leader_custom_flag);
            // Visibility 0 is VISIBLE, 8 is GONE and 4 is INVISIBLE; the Z icon starts visible and
            // is hidden by the branches below that need it gone.
            this.mWinningsZ.setVisibility(0);
            // With no flag URL, both flag views are left as they were; otherwise both load the
            // same image and show the unknown-flag drawable until it arrives.
            if(player.getFlagUrl() != null) {
                this.flagUri = Uri.parse(player.getFlagUrl());
                Picasso.with(this.flagImage.getContext()).load(this.flagUri).placeholder(R.drawable.ic_flag_unknown).into(this.flagImage);
                Picasso.with(customFlagImage.getContext()).load(this.flagUri).placeholder(R.drawable.ic_flag_unknown).into(customFlagImage);
            }

            if(player.getPictureUrl() != null) {
                this.avatarUri = Uri.parse(player.getPictureUrl());
            }

            // Starts with the colour medal; the Z branch and the user branch replace it, and the
            // user's white medal wins because it is set last.
            this.medalDrawable = this.medalLogo.getContext().getResources().getDrawable(R.drawable.leaderboard_medal_color);
            // Place is 1-based: place 3 with five prizes reads prizes[2], while place 7 is past
            // the list, gets amount 0 and shows the no-prize text.
            float amount = player.getPlace() - 1 < prizes.size()?prizes.get(player.getPlace() - 1).getAmount():0.0F;
            if(this.mTypeZ) {
                this.medalDrawable = this.medalLogo.getContext().getResources().getDrawable(R.drawable.leaderboard_medal_z);
                // The user's row passes 0 instead of the gradient colour array.
                if(isUser) {
                    this.mWinningsZ.setGradient(0);
                } else {
                    this.mWinningsZ.setGradient(this.mWinningsColors);
                }

                // On a Z board, a place with no prize shows the no-prize text and hides the Z
                // icon.
                if(amount != 0.0F) {
                    this.mWinnings.setText(this.mWinnings.getResources().getString(R.string.skz_tournament_z, Float.valueOf(amount)));
                } else {
                    this.mWinnings.setText(this.mWinnings.getResources().getString(R.string.skz_leaderboard_not_prize));
                    this.mWinningsZ.setVisibility(8);
                }
            } else if(prizes.size() == 0) {
                this.mPrizeGroup.setVisibility(8);
            } else {
                this.mWinningsZ.setVisibility(8);
                if(amount != 0.0F) {
                    // Amounts above 1, such as 25, use the float_to_int cash format; amounts up to
                    // 1, such as 0.5, use the format passed in by the adapter.
                    if(amount > 1.0F) {
                        this.mWinnings.setText(this.mWinnings.getResources().getString(R.string.skz_tournament_cash_prize_float_to_int, Float.valueOf(amount)));
                    } else {
                        this.mWinnings.setText(this.mWinnings.getResources().getString(winningsFormatResource, Float.valueOf(amount)));
                    }
                } else {
                    this.mWinnings.setText(this.mWinnings.getResources().getString(R.string.skz_leaderboard_not_prize));
                }
            }

            // The score label is set for every player through the Z prize format, whatever the
            // board type.
            this.eventScoreLabel.setText(this.itemView.getContext().getString(R.string.skz_leaderboard_prize_z_fmt, Float.valueOf(player.getWinnings())));
            // Placeholders are checked before isUser, so an open place never gets the user
            // highlight.
            if(player instanceof PlaceholderPlayer) {
                if(!this.mTypeZ) {
                    this.mWinningsZ.setVisibility(8);
                }

                this.mWinnings.setGradient(this.mWinningsColors);
                this.titleMedalCount.setTextColor(this.titleMedalCount.getResources().getColor(R.color.z_bottom));
            } else if(isUser) {
                // A colour of -1 is opaque white; the user's row gets the highlight background,
                // white name, count and score text, and no winnings gradient.
                this.itemView.setBackgroundResource(R.drawable.bg_rankings_highlight);
                this.mName.setTextColor(-1);
                this.titleMedalCount.setTextColor(-1);
                this.eventScoreLabel.setTextColor(-1);
                this.mWinnings.setGradient(0);
                this.medalDrawable = this.medalLogo.getContext().getResources().getDrawable(R.drawable.leaderboard_medal_white);
            } else {
                // Other players get the shared background and dark name colour loaded in the outer
                // constructor.
                this.itemView.setBackgroundColor(LeaderboardViewHolder.sItemBgColor);
                this.mName.setTextColor(LeaderboardViewHolder.sTextColorDark);
                this.mWinnings.setGradient(this.mWinningsColors);
                this.titleMedalCount.setTextColor(this.titleMedalCount.getResources().getColor(R.color.z_bottom));
            }

            this.medalLogo.setImageDrawable(this.medalDrawable);
            if(this.mRank.getVisibility() == 0) {
                // Places 1 to 3 show a badge whose image level is the place; the rank text is
                // hidden and cleared.
                if(player.getPlace() < 4) {
                    this.mRankBadge.setImageLevel(player.getPlace());
                    this.mRankBadge.setVisibility(0);
                    this.mRankText.setVisibility(8);
                    this.mRankText.setText("");
                    this.mRankText.setBackground((Drawable) null);
                } else if(player.getPlace() < 100) {
                    this.mRankBadge.setVisibility(8);
                    this.mRankText.setText(String.valueOf(player.getPlace()));
                    this.mRankText.setTextColor(isUser?LeaderboardViewHolder.sTextColorUserRank:-1);
                    this.mRankText.setBackgroundResource(isUser?R.drawable.leaderboard_user_rank:R.drawable.score_bg_stream_circle);
                } else {
                    // From place 100 the number has no background; places with four or more
                    // digits, from 1000 onward, shrink the text to 12.
                    String placeText = String.valueOf(player.getPlace());
                    if(placeText.length() >= 4) {
                        this.mRankText.setTextSize(12.0F);
                    }

                    this.mRankBadge.setVisibility(8);
                    this.mRankText.setText(String.valueOf(player.getPlace()));
                    this.mRankText.setTextColor(isUser?LeaderboardViewHolder.sTextColorUserRank:this.mRankText.getResources().getColor(R.color.leaderboard_dark));
                    this.mRankText.setBackground((Drawable) null);
                }

                // The user's rank text has no shadow; other rows get a radius 2 shadow shifted 1
                // downward.
                if(isUser) {
                    this.mRankText.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
                } else {
                    this.mRankText.setShadowLayer(2.0F, 0.0F, 1.0F, -1728053248);
                }

                this.mRankText.setVisibility(0);
            }

            // Example: winnings 1234.2 round up to 1235, which formatMedalCount turns into "1.2k";
            // counts under 1000 stay plain numbers.
            this.medalCount = (int)Math.ceil((double)player.getWinnings());
            this.formattedMedalCount = String.valueOf(this.medalCount);
            this.postfix = "";
            if(this.medalCount >= 1000) {
                this.formattedMedalCount = this.formatMedalCount(this.medalCount);
                this.postfix = "k";
                this.isShow = true;
            }

            // Must run after the isShow update above, so an abbreviated count is what this call
            // displays.
            this.showMedalTitle();
            this.mName.setText(player.getName());
            this.mAvatar.setPlayerIdAndAvatar(player.getUserId(), player.getPictureUrl());
            // The arrow button gets the same listener object as the whole row.
            this.arrowButton.setOnClickListener(this.triggerPopupListener);
            // onClick reads playerId; an open place has an empty id and so opens no profile.
            this.playerId = player.getUserId();
            this.updatedDate = player.getUpdatedDate();
            this.mPlayer = player;
        }

        /**
         * Divides by 1000 and keeps one digit after the point, truncating: 1234 gives "1.234", cut
         * to "1.2k"; 1999 gives "1.9k"; 12000 gives "12.0k".
         */
        public String formatMedalCount(int medalCount) {
            String medalText = String.valueOf((float)medalCount / 1000.0F);
            medalText = medalText.substring(0, medalText.indexOf(".") + 2);
            medalText = medalText + "k";
            return medalText;
        }

        /**
         * Dismisses the alert first, then opens the player's profile when the row has a non-empty
         * player id; the view's context must be a HomeActivity or the cast throws.
         */
        @Override
        public void onClick(View whatever) {
            this.alert.dismiss();
            if(this.playerId != null && !this.playerId.equalsIgnoreCase("")) {
                ProfileFragment fragment = ProfileFragment.newInstance(this.playerId);
                HomeActivity activity = (HomeActivity)whatever.getContext();
                activity.navigateTo(fragment);
            }

        }

        /**
         * Shows the custom flag and score label and hides the standard flag, medal block and
         * winnings text.
         */
        public void prepForCustom() {
            this.customFlagImage.setVisibility(0);
            this.flagImage.setVisibility(8);
            this.medalLayout.setVisibility(8);
            this.eventScoreLabel.setVisibility(0);
            this.mWinnings.setVisibility(8);
            this.mWinningsZ.setVisibility(0);
        }

        /**
         * Sizes the row, rank badge and avatar from the home dimensions; the arrow becomes
         * INVISIBLE, so it still keeps its space.
         */
        public void prepForHome() {
            Resources res = this.itemView.getResources();
            this.itemView.setMinimumWidth(res.getDimensionPixelSize(R.dimen.skz_leader_home_width));
            int size = res.getDimensionPixelSize(R.dimen.skz_leader_home_player_badge);
            this.mRank.getLayoutParams().width = size;
            this.mRank.getLayoutParams().height = size;
            this.mRankText.setTextSize(18.0F);
            size = res.getDimensionPixelSize(R.dimen.skz_leader_home_player_avatar);
            this.mAvatar.getLayoutParams().width = size;
            this.mAvatar.getLayoutParams().height = size;
            this.mName.setTextSize(12.0F);
            this.mWinnings.setTextSize(24.0F);
            this.arrowLayout.setVisibility(4);
        }

        /**
         * Alternates between the short and full count on each call; for counts under 1000 both
         * texts are the same plain number, so nothing visible changes.
         */
        public void showMedalTitle() {
            if(this.isShow) {
                this.titleMedalCount.setText(this.formattedMedalCount);
                this.isShow = false;
            } else {
                this.titleMedalCount.setText(String.valueOf(this.medalCount));
                this.isShow = true;
            }

        }
    }
}
