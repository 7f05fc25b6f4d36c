/*
 * Routes clicks from the achievements menu: the ticketz button calls showTicketz and the trophies
 * button calls showTrophies, each only while the fragment's onClick flag is true; other ids do
 * nothing.
 */
package com.lanravo.fragment;

import android.view.View;

import com.lanravo.R;

final class AchievementsMenuClickListener implements View.OnClickListener {
    private AchievementsFragment fragment;

    AchievementsMenuClickListener(AchievementsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.achievements_menu_ticketz_button && this.fragment.onClick) {
            this.fragment.showTicketz();
        } else if (id == R.id.achievements_menu_trophies_button && this.fragment.onClick) {
            this.fragment.showTrophies();
        }

    }
}
