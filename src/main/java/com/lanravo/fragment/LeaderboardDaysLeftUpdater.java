/*
 * Refreshes the days-left text in the leaderboards-unlocked dialog with a countdown to the
 * leaderboard's end. It reposts itself on the daysLeft view while the dialog is showing. Before
 * the end, the delay shortens as the end nears: 100 ms in the last minute, 6 s within the hour, 30
 * s within the day. After the end it repeats every 333 ms for a minute, then every 10 s for an
 * hour. It does not repost when more than a day is left, or more than an hour after the end.
 */
package com.lanravo.fragment;

import android.text.format.DateUtils;

import com.lanravo.R;
import com.lanravo.util.ContraUtils;

import java.util.Date;

final class LeaderboardDaysLeftUpdater implements Runnable {
    private LeaderboardsUnlockedFragment dialog;

    LeaderboardDaysLeftUpdater(LeaderboardsUnlockedFragment leaderboardsUnlockedFragment) {
        this.dialog = leaderboardsUnlockedFragment;
    }

    /**
     * Removes the leading preposition string plus the one character after it from relative-time
     * text. Text without that prefix is returned unchanged.
     */
    private String stripPreposition(String input) {
        String prefix = dialog.getString(R.string.skz_leaderboard_ends_preposition);
        return input.startsWith(prefix) ? input.substring(prefix.length() + 1) : input;
    }

    @Override
    public final void run() {
        // When the view is gone or the dialog is not showing, nothing is reposted, which ends the
        // loop.
        if (dialog.daysLeft != null && dialog.getSelf().getDialog() != null && dialog.getSelf().getDialog().isShowing()) {
            long endsAt = dialog.mLeaderboard.getEndsAt().getTime();
            // Despite its name, this is the time left until the end in milliseconds, and it goes
            // negative once the leaderboard has ended.
            long currentTimeMillis = endsAt - System.currentTimeMillis();
            String relative = DateUtils.getRelativeTimeSpanString(endsAt).toString();
            if (currentTimeMillis < 0) {
                if ((-currentTimeMillis) < 60000) {
                	relative = dialog.getString(R.string.skz_leaderboard_ended_now);
                    dialog.daysLeft.postDelayed(this, 333);
                }
                else if ((-currentTimeMillis) < 3600000) dialog.daysLeft.postDelayed(this, 10000);
            }
            else if (currentTimeMillis < 60000) {
            	String charSequence;
                if (currentTimeMillis < 1000) {
                	charSequence = dialog.getString(R.string.skz_leaderboard_ending);
                } else {
                	charSequence = DateUtils.getRelativeTimeSpanString(endsAt, System.currentTimeMillis(), 1000).toString();
                }
                relative = charSequence;
                dialog.daysLeft.postDelayed(this, 100);
            } else if (currentTimeMillis < 3600000) dialog.daysLeft.postDelayed(this, 6000);
            else if (currentTimeMillis < 86400000) {
                // Adds the minutes past the whole hours. For example, 2 h 30 min left gives
                // remains of 1,800,000 ms, which is formatted at minute resolution and appended
                // after a comma.
                long remains = currentTimeMillis % 3600000;
                if (remains > 60000) {
                    relative += ", ";
                    relative += stripPreposition(DateUtils.getRelativeTimeSpanString(remains, 0, 60000).toString());
                }
                dialog.daysLeft.postDelayed(this, 30000);
            } else {
                long remains = currentTimeMillis % 86400000;
                // Exactly one whole day is left when the whole-day part equals 86,400,000 ms, as
                // in 1 day 5 h, and then the one-day string replaces the relative text.
                if (currentTimeMillis - remains == 86400000) {
                	relative = dialog.getString(R.string.skz_leaderboard_ends_1_day);
                }

                // Hours past the whole days are appended only when more than one hour remains in
                // the partial day.
                if (remains > 3600000) {
                    relative += ", ";
                    relative += stripPreposition(DateUtils.getRelativeTimeSpanString(remains, 0, 3600000).toString());
                }
            }

            // The combined text may itself start with the preposition, so it is stripped again.
            relative = stripPreposition(relative);

            dialog.daysLeft.setText(relative);
            currentTimeMillis = System.currentTimeMillis();
            ContraUtils.log(getClass().getSimpleName(), "v", String.format("Now: %s", new Date(currentTimeMillis).toGMTString()));
        }
    }
}
