/*
 * Restores a SinglePlayerItem from a parcel by reading one Player parcelable with Player's class
 * loader and wrapping it through setPlayer; newArray only allocates.
 */
package com.lanravo.leaderboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanravo.model.Leaderboard;

final class SinglePlayerItemCreator implements Parcelable.Creator {
    @Override
    public final SinglePlayerItem createFromParcel(Parcel source) {
        Leaderboard.Player player = (Leaderboard.Player) source.readParcelable(
                Leaderboard.Player.class.getClassLoader());
        return new SinglePlayerItem().setPlayer(player);
    }

    @Override
    public final SinglePlayerItem[] newArray(int size) {
        return new SinglePlayerItem[size];
    }
}
