/*
 * Handles a menu item tap. It tells the React Native side to pop its main navigator to the root,
 * then reports the tapped view's id and the badge counts to the fragment's callbacks when they are
 * set.
 */
package com.lanravo.fragment;

import android.view.View;

import com.lanravo.activity.HomeActivity;

final class NavItemClickListener implements View.OnClickListener {
    private MenuDrawerFragment fragment;

    NavItemClickListener(MenuDrawerFragment menuDrawerFragment) {
        this.fragment = menuDrawerFragment;
    }

	@Override
	public final void onClick(View view) {
        HomeActivity.emitRCTDeviceEvent("PopMainNavigatorToRoot");
		if (fragment.mCallbacks != null) {
			fragment.mCallbacks.onNavItemSelected(view.getId(), fragment.badgeCounts);
		}
	}
}
