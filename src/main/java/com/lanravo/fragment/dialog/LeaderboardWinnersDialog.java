/*
 * Shows a finished leaderboard's results as a full-screen overlay. onCreate reads the Leaderboard
 * parcel from the arguments, and onCreateView picks a layout by whether any prizes exist, then
 * fills one row per top player. bindPlayer fills a row from an array of view ids and reads each id
 * by its position, so every id array must keep the same order. When the current player ranks below
 * third, an extra row and a styled rank text show their own result. Rows with no player are
 * hidden, and the done and share buttons get listeners built around this dialog.
 */
package com.lanravo.fragment.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.model.Leaderboard;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.ViewUtils;
import com.lanravo.widget.FontTextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import com.squareup.picasso.Picasso;

/**
 * Full-screen dialog showing a leaderboard's top three winners and, if outside the top three, the user's own rank.
 */
public class LeaderboardWinnersDialog extends OverlayDialogFragment {
    /**
     * Arguments key under which newInstance stores the leaderboard and onCreate reads it back.
     */
    private final static String ARG_LEADERBOARD = ".leaderboardParcel";

    /**
     * Ids in the order bindPlayer reads them: name, avatar, flag, prize, medal, winnings, then the
     * row background at index 6, which onCreateView also hides when no player fills the row.
     */
    private static final int[] mPlayer1Views = {
        R.id.skz_leader_winner_1_name,
        R.id.skz_leader_winner_1_avatar,
        R.id.skz_leader_winner_1_flag,
        R.id.skz_leader_winner_1_prize,
        R.id.z_or_medal_1,
        R.id.skz_leader_winner_1_winnings,
        R.id.skz_leader_winner_1_bg,
    };
    private static final int[] mPlayer2Views = {
        R.id.skz_leader_winner_2_name,
        R.id.skz_leader_winner_2_avatar,
        R.id.skz_leader_winner_2_flag,
        R.id.skz_leader_winner_2_prize,
        R.id.z_or_medal_2,
        R.id.skz_leader_winner_2_winnings,
        R.id.skz_leader_winner_2_bg,
    };
    private static final int[] mPlayer3Views = {
        R.id.skz_leader_winner_3_name,
        R.id.skz_leader_winner_3_avatar,
        R.id.skz_leader_winner_3_flag,
        R.id.skz_leader_winner_3_prize,
        R.id.z_or_medal_3,
        R.id.skz_leader_winner_3_winnings,
        R.id.skz_leader_winner_3_bg,
    };
    /**
     * Has only six entries and no row background, so the highlight step in bindPlayer, which needs
     * index 6, never runs for the user's own row.
     */
    private static final int[] mPlayerUserViews = {
        R.id.skz_leader_winner_user_name,
        R.id.skz_leader_winner_user_avatar,
        R.id.skz_leader_winner_user_flag,
        R.id.skz_leader_winner_user_prize,
        R.id.z_or_medal,
        R.id.skz_leader_winner_user_winnings,
    };

    /**
     * Indexed by top-three position, so entry 0 is first place; onCreateView also uses it to hide
     * unfilled rows.
     */
    private static final int[][] mPlayerViews = {
        mPlayer1Views,
        mPlayer2Views,
        mPlayer3Views,
    };

    /**
     * Parallel to mPlayerViews: the divider at index i is hidden together with row i.
     */
    private static final int[] mDividerViews = {
        R.id.skz_divider_1,
        R.id.skz_divider_2,
        R.id.skz_divider_3,
    };

    /**
     * Both are set in onCreate from the arguments and read by every binding step, so onCreate must
     * run before onCreateView.
     */
    private Leaderboard mLeaderboard;
    private boolean mIsTypeZ;
    /**
     * Holds the inflated layout; onCreateView assigns it and returns it.
     */
    View rootView = null;

    /**
     * Both listeners receive this dialog when they are built, because field initialisers run at
     * construction.
     */
    private View.OnClickListener mShareListener = new LeaderboardWinnersShareListener(this);


    private View.OnClickListener mDoneListener = new LeaderboardWinnersReloadListener(this);

    /**
     * Fills one row; a null player leaves the row untouched. The player counts as the user when
     * their user id equals that of the leaderboard's own player, and user rows lose their
     * gradients and get white or highlight styling. Images load through Picasso only when a URL is
     * present; otherwise the layout's default images stay.
     */
    private void bindPlayer(View view, int[] viewIds, Leaderboard.Player player, Leaderboard.Prize prize) {
        if (player == null) return;
        boolean isUser = false;
        if (mLeaderboard.getPlayer() != null && player.getUserId().equals(mLeaderboard.getPlayer().getUserId())) {
            isUser = true;
        }

        TextView textView = (TextView) byId(view, viewIds[0]);
        textView.setText(player.getName());

        if (player.getPictureUrl() != null) {
            ImageView imageView = (ImageView) byId(view, viewIds[1]);
            Picasso.with(getActivity()).load(player.getPictureUrl()).fit().into(imageView);
        }

        if (player.getFlagUrl() != null) {
            ImageView imageView = (ImageView) byId(view, viewIds[2]);
            Picasso.with(getActivity()).load(player.getFlagUrl()).placeholder(R.drawable.ic_flag_unknown).into(imageView);
        }

        if (prize != null) {
            FontTextView prizeTextView = (FontTextView) byId(view, viewIds[3]);

            // For the user, the prize gradient is cleared. The row background at index 6 is
            // highlighted only when the prize place is within the top three and the id array has
            // that entry.
            if (isUser) {
                prizeTextView.setGradient(0);
                View cellView = view.findViewById(viewIds[5]);
                int paddingTop = cellView.getPaddingTop();
                int paddingLeft = cellView.getPaddingLeft();
                int paddingBottom = cellView.getPaddingBottom();

                cellView.setPadding(paddingLeft, paddingTop, cellView.getPaddingRight(), paddingBottom);

                if (prize.getPlace() <= 3 && viewIds.length > 6) {
                    View bgView = view.findViewById(viewIds[6]);
                    bgView.setBackgroundResource(R.drawable.bg_rankings_highlight);
                }
            }

            if (mIsTypeZ) {
                prizeTextView.setGradient(R.array.z_gradient_colors);
                prizeTextView.setText(getString(R.string.skz_leaderboard_prize_z_fmt, prize.getAmount()));
            } else if ((prize.getAmount() - (int)prize.getAmount() == 0)) {
                prizeTextView.setText(getString(R.string.skz_leaderboard_prize_cash_fmt, prize.getAmount()));
            } else {
                prizeTextView.setText(getString(R.string.skz_leader_winnings_cash_fmt, prize.getAmount()));
            }

        }

        // The medal is looked up before the null check on the winnings view, and its background is
        // set only inside that check.
        ImageView medalImageView = (ImageView) byId(view, viewIds[4]);
        FontTextView winningsTextView = (FontTextView) byId(view, viewIds[5]);
        if (winningsTextView != null) {
            if (mIsTypeZ) {
                winningsTextView.setGradient(R.array.z_gradient_colors);
                winningsTextView.setText(getString(R.string.skz_leaderboard_prize_z_fmt, player.getWinnings()));
            } else {
                winningsTextView.setGradient(R.array.cash_gradient_colors);
                float value = player.getWinnings();
                // Any positive amount under one is shown as one, so 0.4 displays as 1, while zero
                // and whole values pass through unchanged.
                if(0 < value && value < 1) {
                    value = 1;
                }
                winningsTextView.setText(getString(R.string.skz_leader_winnings_cash_fmt, value));
                medalImageView.setBackgroundResource(R.drawable.leaderboard_medal_color);//TODO: leaderboard change colors
            }

            // Runs after the type branch, so for the user it overrides the gradient and medal set
            // just above.
            if (isUser) {
                winningsTextView.setGradient(0);
                medalImageView.setBackgroundResource(R.drawable.leaderboard_medal_white);//TODO: leaderboard change colors
            }
        }
    }

    /**
     * The leaderboard goes into the arguments bundle rather than a field, so the framework hands
     * it back in onCreate when it recreates the fragment.
     */
    public static LeaderboardWinnersDialog newInstance(Leaderboard leaderboard) {
        LeaderboardWinnersDialog frag = new LeaderboardWinnersDialog();

        frag.setArguments(new Bundle());
        frag.getArguments().putParcelable(ARG_LEADERBOARD, leaderboard);

        return frag;
    }

    /**
     * Captures the drawing cache of the root_view child and writes it as a JPEG at quality 100
     * under the fixed name sharewinners.jpg at the top of external storage, so each call replaces
     * the previous file. File and write errors are logged and not thrown, so callers get no signal
     * of failure.
     */
    final void takeScreenshot(View layoutView) {

        View u = ViewUtils.byId(layoutView,R.id.root_view);

        u.setDrawingCacheEnabled(true);

        Bitmap b = u.getDrawingCache();

        String root = Environment.getExternalStorageDirectory().toString();

        File myDir = new File(root + "/");

        String fname = "sharewinners" +".jpg";

        File file = new File(myDir, fname);

        try {

            FileOutputStream out = new FileOutputStream(file);

            b.compress(Bitmap.CompressFormat.JPEG, 100, out);

            out.flush();

            out.close();

        }
        catch (FileNotFoundException e) {
            ContraUtils.log(getClass().getSimpleName(), "e", e, "FileNotFoundException "+e.getMessage());
        }
        catch (IOException e) {
            ContraUtils.log(getClass().getSimpleName(), "e", e, "IOException "+e.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFullscreen(true);

        // Reads back the Leaderboard stored by newInstance; mIsTypeZ caches its type for all later
        // formatting.
        mLeaderboard = getArguments().getParcelable(ARG_LEADERBOARD);
        mIsTypeZ = mLeaderboard.isZ();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Leaderboards without prizes use a separate layout.
        if (mLeaderboard.getPrizes().size() > 0) {
            rootView = inflater.inflate(R.layout.fragment_leaderboard_winners, container, false);
            TextView title = (TextView) byId(rootView, R.id.skz_leader_winners_title);
            String currencyTypeString = getString(mIsTypeZ ? R.string.skz_leaderboard_z_type : R.string.skz_leaderboard_cash_type);
            // Players with the virtual-currency-only preference see a fixed title instead of the
            // results string built from the currency type.
            if(!LanravoPreferences.instance(getContext()).isVirtualCurrencyOnly()) {
                title.setText(getString(R.string.skz_leader_winners_results, currencyTypeString));
            } else {
                title.setText("LEAGUE");
            }

            // The own-rank row appears only for a known player placed beyond third, since the
            // top-three rows already cover those places.
            if (mLeaderboard.getPlayer() != null && mLeaderboard.getPlayer().getPlace() > 3) {
                byId(rootView, R.id.skz_leader_user_not_top_three).setVisibility(View.VISIBLE);
                Leaderboard.Prize userPrize = null;
                Leaderboard.Player player = mLeaderboard.getPlayer();
                // Prizes are indexed by place minus one, so place 5 takes prizes.get(4) when at
                // least five prizes exist. A place past the end of the list gets no prize, and
                // bindPlayer then skips the prize text.
                if (player.getPlace() <= mLeaderboard.getPrizes().size()) {
                    userPrize = mLeaderboard.getPrizes().get(mLeaderboard.getPlayer().getPlace()-1);
                }
                bindPlayer(rootView, mPlayerUserViews, mLeaderboard.getPlayer(), userPrize);

                // We need some fancy string munging to make the rank look a little better.
                TextView rankText = (TextView) byId(rootView, R.id.skz_leaderboard_winner_rank);

                int rank = mLeaderboard.getPlayer().getPlace();
                String placeStr = Integer.toString(rank);

                // Ranks below 100 get a superscript ordinal suffix; larger ranks are shown as plain numbers.
                if (rank < 100) {
                    placeStr = Leaderboard.getPlaceString(getActivity(), rank).toUpperCase();
                    SpannableStringBuilder ssbRank = new SpannableStringBuilder(placeStr);
                    SuperscriptSpan superSpan = new SuperscriptSpan();
                    // Both spans start after the digits of the rank, so for rank 12 they cover
                    // index 2 to the end of the place string.
                    ssbRank.setSpan(superSpan, Integer.toString(rank).length(), ssbRank.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssbRank.setSpan(new RelativeSizeSpan(0.33f), Integer.toString(rank).length(), ssbRank.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    rankText.setText(ssbRank);
                } else {
                    rankText.setText(placeStr);
                }

            }
        } else {
            // TODO: We can make a nicer no prizes layout to show here later.
            rootView = inflater.inflate(R.layout.fragment_leaderboard_winners_no_prizes, container, false);
        }

        // idx is shared by both loops: the first binds up to three players and the second hides
        // the rows that remain. With two top players, rows 0 and 1 are bound and row 2's
        // background and divider are hidden. The no-prizes layout also passes through here, so it
        // must contain these row ids too.
        List<Leaderboard.Player> topPlayers = mLeaderboard.getTopPlayers();
        int idx = 0;
        for (; idx < topPlayers.size() && idx < 3; ++idx) {
            Leaderboard.Prize prize = null;
            // A top player with no matching prize entry gets a null prize.
            if (mLeaderboard.getPrizes().size() > idx) {
                prize = mLeaderboard.getPrizes().get(idx);
            }

            bindPlayer(rootView, mPlayerViews[idx], topPlayers.get(idx), prize);
        }

        for (; idx < 3; ++idx) {
            ViewUtils.byId(rootView, mPlayerViews[idx][6]).setVisibility(View.GONE);
            ViewUtils.byId(rootView, mDividerViews[idx]).setVisibility(View.GONE);
        }

        ViewUtils.byIdWithClick(rootView, R.id.skz_leader_winners_done, mDoneListener);

        ViewUtils.byIdWithClick(rootView, R.id.share, mShareListener);

        return rootView;
    }


}
