package com.lanravo.leaderboard;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView$ViewHolder;
import android.view.View;

import com.lanravo.R;
import com.lanravo.model.Leaderboard;

import java.util.List;

public abstract class LeaderboardViewHolder extends RecyclerView$ViewHolder {
    /**
     * -1 marks the colours as not loaded yet, so resources are read once per process.
     */
    protected static int sItemBgColor = -1;
    protected static int sTextColorDark = -1;
    protected static int sTextColorUserRank = -1;

    public LeaderboardViewHolder(View itemView) {
        super(itemView);
        this.init();
        // The static colours are shared by all holders and loaded by the first one created.
        if(sItemBgColor == -1) {
            Resources res = itemView.getResources();
            sItemBgColor = res.getColor(R.color.leaderboard_item_bg);
            sTextColorDark = res.getColor(R.color.leaderboard_dark);
            sTextColorUserRank = res.getColor(R.color.leaderboard_user_rank);
        }

    }

    public abstract void init();

    public abstract void bind(LeaderboardAdapterItem item, String userId, int winningsFormatResource, List<Leaderboard.Prize> prizes);

    public abstract void prepForHome();

    public abstract void prepForCustom();
}
