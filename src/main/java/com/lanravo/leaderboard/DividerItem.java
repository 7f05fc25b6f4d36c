package com.lanravo.leaderboard;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanravo.R;
import com.lanravo.model.Leaderboard;

/**
 * A spacer row between leaderboard entries whose look is picked by its position in the list.
 */
public class DividerItem implements LeaderboardAdapterItem {
    public static final Parcelable.Creator<DividerItem> CREATOR = new DividerItemCreator();
    /**
     * Indexed by Position ordinal, so its length and order must follow TOP, MIDDLE, BOTTOM; BOTTOM
     * reuses the middle drawable.
     */
    private static final int[] DIV_IDS = new int[]{R.drawable.divider_rank_list_top, R.drawable.divider_rank_list_middle, R.drawable.divider_rank_list_middle};
    private int mDrawable;

    public DividerItem() {
    }

    public static LeaderboardViewHolder getViewHolder(View v) {
        return new DividerViewHolder(v);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Leaderboard.Player[] getPlayers() {
        return null;
    }

    @Override
    public int getViewType() {
        // Offset by the adapter's DIVIDER value so divider types never equal the single-player
        // type 1.
        return this.mDrawable + 999;
    }

    @Override
    public LeaderboardViewHolder getViewHolder(LayoutInflater inflater, ViewGroup parent, Leaderboard leaderboard) {
        return getViewHolder(inflater.inflate(R.layout.leaderboard_divider, parent, false));
    }

    final DividerItem setDrawable(int drawable) {
        this.mDrawable = drawable;
        return this;
    }

    public DividerItem setType(DividerItem$Position position) {
        // A new Position constant without a matching entry here throws
        // ArrayIndexOutOfBoundsException.
        return setDrawable(DIV_IDS[position.ordinal()]);
    }

    public int getDrawable() {
        return this.mDrawable;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.mDrawable);
    }
}
