/*
 * Deferred task that applies the given layout parameters to one HomeActivity's inner fragment
 * content view and then calls gotoLeagues on a second HomeActivity reference. The layout change
 * therefore takes effect before the leagues navigation starts.
 */
package com.lanravo.activity;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanravo.R;

// Helper Runnable
final class LeaguesLayoutRunnable implements Runnable {
    private HomeActivity activity;
    private FrameLayout.LayoutParams layoutParams;
    private HomeActivity leaguesActivity;

    LeaguesLayoutRunnable(HomeActivity activity, FrameLayout.LayoutParams layoutParams, HomeActivity leaguesActivity) {
        this.activity = activity;
        this.layoutParams = layoutParams;
        this.leaguesActivity = leaguesActivity;
    }

    @Override public final void run() {
        // Byte-for-byte replacement of the container's layout params; the params object is shared,
        // not copied, by this runnable.
        activity.<ViewGroup>byId(R.id.inner_fragment_content).setLayoutParams(layoutParams);
        leaguesActivity.gotoLeagues();
    }
}
