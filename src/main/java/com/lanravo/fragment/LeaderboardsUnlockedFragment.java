/*
 * Shows a fullscreen overlay that cannot be cancelled and that announces an unlocked leaderboard,
 * built from a Leaderboard that newInstance places in the fragment arguments. onCreate reads that
 * leaderboard back. onCreateView then chooses cash or Z-bonus text, gradients and images from it
 * and attaches the next-button listener. A Runnable updater fills the time-left label: it runs
 * when the view is created and on each resume, and onPause removes any copies queued on the label.
 * timeLeft turns two dates into a single count of days, hours or minutes.
 */
package com.lanravo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.model.Leaderboard;
import com.lanravo.util.AutoResizeTextView;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.DateUtils;
import com.lanravo.util.ViewUtils;
import com.lanravo.widget.FontTextView;

import java.util.Calendar;
import java.util.Date;

public class LeaderboardsUnlockedFragment extends OverlayDialogFragment {
    /**
     * Bundle key for the Leaderboard, which onCreate reads back, so the fragment must be built
     * through newInstance or getArguments() is null and onCreate throws.
     */
    private static final String ARG_LEADERBOARD = ".leaderboardParcel";
    TextView daysLeft;
    Leaderboard mLeaderboard;

    private View.OnClickListener mNextClickListener = new LeaderboardsUnlockedDismissListener(this);

    private Runnable mTimeLeftUpdater = new LeaderboardDaysLeftUpdater(this);

    public static LeaderboardsUnlockedFragment newInstance(Leaderboard leaderboard) {
        LeaderboardsUnlockedFragment fragment = new LeaderboardsUnlockedFragment();

        fragment.setArguments(new Bundle());
        fragment.getArguments().putParcelable(ARG_LEADERBOARD, leaderboard);

        // Disabling cancel stops the back key and outside touches from closing the overlay.
        fragment.setCancelable(false);
        return fragment;
    }

    // Formats the time between the two dates as days, hours or minutes
    private String timeLeft(Date start, Date end) {
        Calendar now = DateUtils.dateToCalendar(start);
        Calendar endTime = DateUtils.dateToCalendar(end);

        // Each unit is the difference of that calendar field alone, not of the whole span, and the
        // first positive one wins: a start on the 10th at 14:30 and an end on the 12th at 09:00
        // give daysLeft 2, so "2" plus the plural day string is returned while hoursLeft is -5.
        int daysLeft = endTime.get(Calendar.DATE) - now.get(Calendar.DATE);
        int hoursLeft = endTime.get(Calendar.HOUR_OF_DAY) - now.get(Calendar.HOUR_OF_DAY);
        int minutesLeft = endTime.get(Calendar.MINUTE) - now.get(Calendar.MINUTE);

        if (daysLeft > 0) {
            if (daysLeft == 1) {
                return daysLeft + " " + getResources().getString(R.string.skz_day);
            } else {
                return daysLeft + " " + getResources().getString(R.string.skz_days);
            }
        } else if (hoursLeft > 0) {
            if (hoursLeft == 1) {
                return hoursLeft + " " + getResources().getString(R.string.skz_hour);
            } else {
                return hoursLeft + " " + getResources().getString(R.string.skz_hours);
            }
        } else if (minutesLeft > 0) {
            if (minutesLeft == 1) {
                return minutesLeft + " " + getResources().getString(R.string.skz_minute);
            } else {
                return minutesLeft + " " + getResources().getString(R.string.skz_minutes);
            }
        }

        // Reached when no field difference is positive, for example with equal dates, so the label
        // gets an empty string rather than a zero count.
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen(true);
        mLeaderboard = getArguments().getParcelable(ARG_LEADERBOARD);

        ContraUtils.log(getClass().getSimpleName(), "d",
                String.format("Leaderboards Unlocked: %s",
                        mLeaderboard.getType()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_leaderboards_unlocked, container,
                false);

        daysLeft = (TextView) byId(rootView, R.id.skz_days_left);
        // Drops any run of the updater already posted to this view's queue, then runs it once
        // directly so the label has text as soon as the view is built.
        daysLeft.removeCallbacks(mTimeLeftUpdater);
        mTimeLeftUpdater.run();
		
        FontTextView prizesTitle = (FontTextView) byId(rootView, R.id.skz_leaderboard_unlocked_prizes_title);
        AutoResizeTextView lockedTitle = (AutoResizeTextView) byId(rootView, R.id.leaderboard_locked_title_in_prizes);
        AutoResizeTextView guaranteedTitle = (AutoResizeTextView) byId(rootView, R.id.leaderboard_title_guaranteed); 
        ImageView unlockedImage = (ImageView) byId(rootView, R.id.skz_leaderboard_unlocked_img);
        ImageView medalImage = (ImageView) byId(rootView, R.id.skz_leaderboard_medal_img);
        FontTextView earnMedalText = (FontTextView) byId(rootView, R.id.skz_leaderboard_earn_medal);

        // Cash formatting applies only when the leaderboard is cash and has a nonzero prize total,
        // so a cash board with zero prizes falls to the Z-bonus branch. The images and the medal
        // text are null-checked, but the three title views are used directly and must exist in the
        // layout.
        if (mLeaderboard.isCash() && mLeaderboard.getTotalPrizes() != 0) {
            if (unlockedImage != null) {
                unlockedImage.setVisibility(View.GONE);
            }
            prizesTitle.setText(getString(R.string.skz_cash_bonus_format, mLeaderboard.getTotalPrizes()));
        } else {
            prizesTitle.setText(getString(R.string.skz_z_bonus_format, mLeaderboard.getTotalPrizes()));
            // The Z branch gives all three titles the same gradient array and swaps in the Z icon,
            // the Z medal and the medal text.
            prizesTitle.setGradient(R.array.z_gradient_colors);
            lockedTitle.setGradient(R.array.z_gradient_colors);
            guaranteedTitle.setGradient(R.array.z_gradient_colors);
            if (unlockedImage != null) {
                unlockedImage.setImageResource(R.drawable.icon_zgames_large);
            }
            if (medalImage != null) {
                medalImage.setImageResource(R.drawable.skz_league_z_medal);
            }
            if (earnMedalText != null) {
                earnMedalText.setText(getString(R.string.skz_leaderboard_earn_one_z_medal));
            }
        }

        ViewUtils.byIdWithClick(rootView, R.id.skz_leaderboard_unlocked_next, mNextClickListener);

        return rootView;
    }


    @Override
    public void onPause() {
        super.onPause();
        // daysLeft is still null if onPause runs before any view was created; removing the
        // callbacks stops queued updates while the fragment is paused.
        if (daysLeft != null) {
            daysLeft.removeCallbacks(mTimeLeftUpdater);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the label update on each resume after onPause cleared the queue; the first
        // resume follows onCreateView, which has already run it once.
        mTimeLeftUpdater.run();
    }

    final LeaderboardsUnlockedFragment getSelf() {
        return this;
    }
}
