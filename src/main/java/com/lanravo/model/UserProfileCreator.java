/*
 * Rebuilds a UserProfile from a parcel by assigning its package-private fields directly, reading
 * in exactly the order UserProfile.writeToParcel writes them. The cached joinedDate is not
 * parceled, so a rebuilt profile parses its joined string again the first time getJoinedDate is
 * called.
 */
package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UserProfileCreator implements Parcelable.Creator {
    @Override
    public final UserProfile createFromParcel(Parcel source) {
        UserProfile profile = new UserProfile();
        profile.id = source.readString();
        profile.username = source.readString();
        profile.joined = source.readString();
        profile.avatar_url = source.readString();
        profile.shoutout = source.readString();
        profile.total_games_played = source.readInt();
        profile.trophies_awarded = source.readInt();
        profile.trophies_earned = source.readInt();
        profile.trophies_total = source.readInt();
        // Pairs with writeStringArray, which writes a length and then the strings. A null trophy
        // case comes back as null.
        profile.trophy_case = source.createStringArray();
        profile.wins = source.readInt();
        profile.win_streak = source.readInt();
        profile.recent_match_history = source.readString();
        profile.pvp_match_history = source.readString();
        profile.flag_url = source.readString();
        // Reads the type tag written by writeValue, so a null leaderboards value round-trips as
        // null.
        profile.leaderboards = (LeaderboardInfo) source.readValue(LeaderboardInfo.class.getClassLoader());
        return profile;
    }

    @Override
    public final UserProfile[] newArray(int size) {
        return new UserProfile[size];
    }
}
