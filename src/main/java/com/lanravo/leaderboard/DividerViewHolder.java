/*
 * Row holder for a leaderboard divider: binding sets the row's image from the DividerItem's
 * drawable, and the user, medal and prize arguments are ignored.
 */
package com.lanravo.leaderboard;

import android.view.View;
import android.widget.ImageView;

import com.lanravo.model.Leaderboard;

import java.util.List;

final class DividerViewHolder extends LeaderboardViewHolder {

    DividerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * A divider keeps no per-mode state, so init and both prep hooks do nothing.
     */
    @Override
    public final void init() {}

    @Override
    public final void prepForCustom() {}

    @Override
    public final void prepForHome() {}

    /**
     * Assumes itemView is an ImageView and the item a DividerItem; any other type throws
     * ClassCastException.
     */
    @Override
    public final void bind(LeaderboardAdapterItem leaderboardItem, String currentUserId, int medalCount, List<Leaderboard.Prize> prizes) {
        ((ImageView) itemView).setImageResource(((DividerItem) leaderboardItem).getDrawable());
    }
}
