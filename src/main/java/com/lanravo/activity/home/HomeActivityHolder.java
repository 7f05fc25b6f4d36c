/*
 * Caches the home activity statically, falling back lazily to HomeActivity.getHomeActivity() while
 * none is stored; storing null makes the next get query it again.
 */
package com.lanravo.activity.home;

import com.lanravo.activity.HomeActivity;

class HomeActivityHolder {
    private static HomeActivity activity;

    static HomeActivity getActivity() {
        if (activity == null) {
            activity = HomeActivity.getHomeActivity();
        }
        return activity;
    }

    static void setActivity(HomeActivity activity) {
        HomeActivityHolder.activity = activity;
    }
}
