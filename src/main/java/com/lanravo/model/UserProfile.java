package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Public profile of a user. Only the fields written in writeToParcel cross a Parcel; the cached
 * joinedDate is not parceled and is parsed again on demand.
 */
public class UserProfile implements Parcelable {

    /**
     * SimpleDateFormat is not thread-safe, and this single shared instance is used by every
     * getJoinedDate call.
     */
    public static final SimpleDateFormat PARSER = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public static final Creator<UserProfile> CREATOR;

    static {
        // Parses dates as UTC, so "2020-01-02" maps to midnight UTC whatever the device time zone.
        PARSER.setTimeZone(TimeZone.getTimeZone("UTC"));
        // CREATOR is assigned after the time zone is set, within the same static initializer.
        CREATOR = new UserProfileCreator();
    }

    String id;
    String username;
    String joined;
    String avatar_url;
    String shoutout;
    int total_games_played;
    int trophies_awarded; //count of trophies awarded for this user
    int trophies_earned; //count of trophies this user has earned
    int trophies_total;
    String[] trophy_case;
    int wins;
    int win_streak;
    String recent_match_history;
    String pvp_match_history;
    String flag_url;
    LeaderboardInfo leaderboards;
    private Date joinedDate;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The url of the user's avatar.
     */
    public String getAvatarUrl() {
        return avatar_url;
    }

    /**
     * The url of the user's country flag.
     */
    public String getFlagUrl() {
        return flag_url;
    }

    /**
     * The id of the user.
     */
    public String getId() {
        return id;
    }

    /**
     * The date user joined, as a "yyyy-MM-dd" string.
     */
    public String getJoined() {
        return joined;
    }

    /**
     * The date user joined in UTC, parsed once and cached.
     */
    public Date getJoinedDate() {
        // The result is cached once it is non-null. A parse failure returns null, so it is
        // attempted again on the next call.
        if (joinedDate == null) {
            // Parsing with a ParsePosition returns null instead of throwing on malformed text.
            // Trailing text after the date is ignored.
            joinedDate = PARSER.parse(joined, new ParsePosition(0));
        }
        return joinedDate;
    }

    public LeaderboardInfo getLeaderboardInfo() {
        return leaderboards;
    }

    public String getPvpMatchHistory() {
        return pvp_match_history;
    }

    public String getRecentMatchHistory() {
        return recent_match_history;
    }

    /**
     * User shoutout.
     */
    public String getShoutout() {
        return shoutout;
    }

    /**
     * Gets total games played.
     */
    public int getTotalGamesPlayed() {
        return total_games_played;
    }

    /**
     * Gets count of trophies awarded for this user.
     */
    public int getTrophiesAwarded() {
        return trophies_awarded;
    }

    /**
     * Gets count of trophies this user has earned.
     */
    public int getTrophiesEarned() {
        return trophies_earned;
    }

    /**
     * Gets the total count of trophies.
     */
    public int getTrophiesTotal() {
        return trophies_total;
    }

    public String[] getTrophyCase() {
        return trophy_case;
    }

    /**
     * The username of the user.
     */
    public String getUsername() {
        return username;
    }

    public int getWinStreak() {
        return win_streak;
    }

    public int getWins() {
        return wins;
    }

    /**
     * Field order here must match UserProfileCreator.createFromParcel exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.username);
        dest.writeString(this.joined);
        dest.writeString(this.avatar_url);
        dest.writeString(this.shoutout);
        dest.writeInt(this.total_games_played);
        dest.writeInt(this.trophies_awarded);
        dest.writeInt(this.trophies_earned);
        dest.writeInt(this.trophies_total);
        // This is read back with createStringArray, which keeps a null array null.
        dest.writeStringArray(this.trophy_case);
        dest.writeInt(this.wins);
        dest.writeInt(this.win_streak);
        dest.writeString(this.recent_match_history);
        dest.writeString(this.pvp_match_history);
        dest.writeString(this.flag_url);
        dest.writeValue(this.leaderboards);
    }
}
