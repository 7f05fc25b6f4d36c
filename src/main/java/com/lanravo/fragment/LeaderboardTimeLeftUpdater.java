/*
 * Keeps LeaderboardFragment's time-left text counting down to the leaderboard's end, with an ends
 * or ended label in front. It reposts itself on mTimeLeft while the fragment is visible. Before
 * the end it refreshes every 100 ms in the last minute, every 6 s within the hour and every 30 s
 * within the day. After the end it refreshes every 333 ms for a minute, then every 10 s for an
 * hour. It stops reposting when more than a day is left or more than an hour has passed since the
 * end.
 */
package com.lanravo.fragment;

import android.text.format.DateUtils;

import com.lanravo.R;
import com.lanravo.util.ContraUtils;

import java.util.Date;

final class LeaderboardTimeLeftUpdater implements Runnable {
    private LeaderboardFragment fragment;

    LeaderboardTimeLeftUpdater(LeaderboardFragment leaderboardFragment) {
        this.fragment = leaderboardFragment;
    }

    @Override
    public final void run() {
        // When the view is gone or the fragment is hidden, nothing is reposted, which ends the
        // loop.
        if (fragment.mTimeLeft != null && fragment.isVisible()) {
            long endsAt = fragment.mLeaderboard.getEndsAt().getTime();
            // This is the time left until the end in milliseconds, and it is negative once the
            // leaderboard has ended.
            long currentTimeMillis = endsAt - System.currentTimeMillis();
            String string = fragment.getString(R.string.skz_leaderboard_ends);
            String obj = DateUtils.getRelativeTimeSpanString(endsAt).toString();
            if (currentTimeMillis < 0) {
                string = fragment.getString(R.string.skz_leaderboard_ended);
                if ((-currentTimeMillis) < 60000) {
                	obj = fragment.getString(R.string.skz_leaderboard_ended_now);
                	fragment.mTimeLeft.postDelayed(this, 333);
                }
                else if ((-currentTimeMillis) < 3600000) fragment.mTimeLeft.postDelayed(this, 10000);
            }
            else if (currentTimeMillis < 60000) {
            	String charSequence;
                if (currentTimeMillis < 1000) {
                	charSequence = fragment.getString(R.string.skz_leaderboard_ending);
                } else {
                	charSequence = DateUtils.getRelativeTimeSpanString(endsAt, System.currentTimeMillis(), 1000).toString();
                }
                obj = charSequence;
                fragment.mTimeLeft.postDelayed(this, 100);
            } else if (currentTimeMillis < 3600000) fragment.mTimeLeft.postDelayed(this, 6000);
            else if (currentTimeMillis < 86400000) {
            	long delay;
                // Under nine hours (32,400,000 ms) left, the minutes past the whole hours are
                // appended after "and". For example, 3 h 20 min gives 1,200,000 ms, formatted at
                // minute resolution. Both branches repost after 30 s.
                if (currentTimeMillis < 32400000) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(obj).append(" and ");
                    String charSequence;
                    charSequence = DateUtils.getRelativeTimeSpanString(currentTimeMillis % 3600000, 0, 60000).toString();
                    String string2 = fragment.getString(R.string.skz_leaderboard_ends_preposition);
                    if (charSequence.startsWith(string2)) {
                    	// Drops the preposition and the character after it from the minute text.
                    	charSequence = charSequence.substring(string2.length() + 1);
                    }
                    obj = stringBuilder.append(charSequence).toString();
                    delay = 30000;
                }
                else delay = 30000;
                fragment.mTimeLeft.postDelayed(this, delay);
            }
            else {
                // Whole days come from integer division. For example, 1 day 23 h gives 1 and the
                // one-day string, while 3.5 days gives "In 3 days".
                int days = (int) (currentTimeMillis / 86400000);
                if (days == 1) obj = "In " + fragment.getString(R.string.skz_leaderboard_ends_1_day);
                else obj = "In " + String.valueOf(days) + " days";
            }
            // The label and the value are joined by one space.
            fragment.mTimeLeft.setText(new StringBuilder(string + " " + obj).toString());
            currentTimeMillis = System.currentTimeMillis();
            ContraUtils.log(getClass().getSimpleName(), "v", String.format("Now: %s", new Date(currentTimeMillis).toGMTString()));
        }
    }
}
