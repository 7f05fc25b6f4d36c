/*
 * Shows a congratulations overlay for the player's place on a leaderboard, with a medal for places
 * 1 to 9, a formatted place for 10 and above, and any prize for the top three. The leaderboard
 * travels as a parcelable in the arguments: newInstance stores it, onCreate reads it, and
 * onCreateView renders from it. Pressing the next button dismisses the overlay and then opens the
 * winners dialog for the same leaderboard.
 */
package com.lanravo.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanravo.R;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.fragment.dialog.LeaderboardWinnersDialog;
import com.lanravo.model.Leaderboard;
import com.lanravo.model.Leaderboard.Prize;
import com.lanravo.widget.FontTextView;

public class LeaderboardCongratsFragment extends OverlayDialogFragment implements View.OnClickListener {

    private static final String ARG_LEADERBOARD = ".leaderboard";
    private Leaderboard mLeaderboard;

    /**
     * The arguments bundle is attached before the leaderboard is put into it, so getArguments()
     * returns that same bundle.
     */
    public static LeaderboardCongratsFragment newInstance(Leaderboard leaderboard) {
        LeaderboardCongratsFragment frag = new LeaderboardCongratsFragment();
        frag.setArguments(new Bundle());
        frag.getArguments().putParcelable(ARG_LEADERBOARD, leaderboard);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mLeaderboard = (Leaderboard) getArguments().getParcelable(ARG_LEADERBOARD);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_leaderboard_congrats, container, false);
        // Every branch below depends on this place value, so it is read once.
        int place = this.mLeaderboard.getPlayer().getPlace();
        ImageView medal = (ImageView) byId(root, R.id.skz_leaderboard_congrats_medal);
        FontTextView rank = (FontTextView) byId(root, R.id.skz_leaderboard_congrats_rank);
        // A place of 0 or below also takes this branch, but drawableRes stays 0 and the medal
        // image is left unchanged.
        if (place < 10) {
            int drawableRes = 0;
            switch (place) {
                case 1 :
                    drawableRes = R.drawable.ic_medal_1st_place_lrg;
                    break;
                case 2 :
                    drawableRes = R.drawable.ic_medal_2nd_place_lrg;
                    break;
                case 3 :
                    drawableRes = R.drawable.ic_medal_3rd_place_lrg;
                    break;
                case 4 :
                    drawableRes = R.drawable.ic_medal_4th_place_lrg;
                    break;
                case 5 :
                    drawableRes = R.drawable.ic_medal_5th_place_lrg;
                    break;
                case 6 :
                    drawableRes = R.drawable.ic_medal_6th_place_lrg;
                    break;
                case 7 :
                    drawableRes = R.drawable.ic_medal_7th_place_lrg;
                    break;
                case 8 :
                    drawableRes = R.drawable.ic_medal_8th_place_lrg;
                    break;
                case 9 :
                    drawableRes = R.drawable.ic_medal_9th_place_lrg;
                    break;
            }
            if (drawableRes > 0) {
                medal.setImageResource(drawableRes);
            }
        } else {
            String sPlace = Integer.toString(place);
            // Places from 10 to 99 get a formatted place string, and places of 100 or more show
            // the bare number.
            if (place < 100) {
                String placeString = Leaderboard.getPlaceString(getActivity(), place);
                placeString = placeString.toUpperCase();
                SpannableStringBuilder span = new SpannableStringBuilder(placeString);
                // Both spans cover everything after the first sPlace.length() characters, so for
                // place 42 they start at index 2 and apply superscript and 25% size to the rest of
                // the text.
                span.setSpan(new SuperscriptSpan(), sPlace.length(), span.length(), 33);
                span.setSpan(new RelativeSizeSpan(0.25f), sPlace.length(), span.length(), 33);
                rank.setText(span);
            } else {
                rank.setText(sPlace);
            }
        }
        FontTextView winnings = (FontTextView) byId(root, R.id.skz_leaderboard_congrats_winnings);
        // The prize is shown only for places 1 to 3 with a matching entry in the prize list, so
        // place 3 needs at least three prizes, and index place - 1 stays in range.
        if (place < 1 || place > 3 || this.mLeaderboard.getPrizes().size() < place) {
            byId(root, R.id.skz_leaderboard_congrats_winnings_frame).setVisibility(8);
        } else {
            Prize prize = (Prize) this.mLeaderboard.getPrizes().get(this.mLeaderboard.getPlayer().getPlace() - 1);
            // Z prizes use the Z format and a gradient, while cash prizes use the cash format and
            // change the Z element's visibility.
            if (this.mLeaderboard.isZ()) {
                winnings.setText(getString(R.string.skz_leader_winnings_z_fmt, Float.valueOf(prize.getAmount())));
                winnings.setGradient(R.array.z_gradient_colors);
            } else {
                winnings.setText(getString(R.string.skz_leader_winnings_cash_fmt, Float.valueOf(prize.getAmount())));
                byId(root, R.id.skz_leaderboard_congrats_winnings_z).setVisibility(8);
            }
        }
        byIdWithClick(root, R.id.skz_leaderboard_congrats_next, this);
        return root;
    }

    @Override
    public void onClick(View v) {
        // The overlay is dismissed first, and the winners dialog is shown only if
        // LeaderboardFragment reports that it is not detaching.
        dismiss();
        if (!LeaderboardFragment.isFragmentDetaching()) {
            LeaderboardWinnersDialog.newInstance(this.mLeaderboard).show(getFragmentManager(), "winners");
        }
    }
}
