/*
 * Holds a player's cash rank and winnings and Z rank and winnings, and carries them across a
 * Parcel. The only constructor reads from a Parcel, so instances are rebuilt through CREATOR.
 * writeToParcel writes cashRank, cashWinnings, zRank and zWinnings, and the Parcel constructor
 * reads them back in that same order; a change to one must be made in the other.
 */
package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LeaderboardInfo implements Parcelable {
    public static final Creator<LeaderboardInfo> CREATOR = new Creator<LeaderboardInfo>() {
        @Override
        public LeaderboardInfo createFromParcel(Parcel in) {
            return new LeaderboardInfo(in);
        }

        @Override
        public LeaderboardInfo[] newArray(int size) {
            return new LeaderboardInfo[size];
        }
    };
    private int cashRank;
    /**
     * Cash winnings are a double, while Z winnings are an int.
     */
    private double cashWinnings;
    private int zRank;
    private int zWinnings;

    protected LeaderboardInfo(Parcel in) {
        cashRank = in.readInt();
        cashWinnings = in.readDouble();
        zRank = in.readInt();
        zWinnings = in.readInt();
    }

    public int getCashRank() {
        return cashRank;
    }

    public double getCashWinnings() {
        return cashWinnings;
    }

    public int getZRank() {
        return zRank;
    }

    public int getZWinnings() {
        return zWinnings;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cashRank);
        dest.writeDouble(cashWinnings);
        dest.writeInt(zRank);
        dest.writeInt(zWinnings);
    }
}
