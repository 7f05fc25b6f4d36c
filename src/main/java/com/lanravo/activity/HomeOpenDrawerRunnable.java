/*
 * Opens the drawer at the end edge of the home activity's layout, looking up R.id.drawer_layout
 * each time it runs.
 */
package com.lanravo.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.lanravo.R;
import com.lanravo.util.LanravoPreferences;

class HomeOpenDrawerRunnable implements Runnable {
  private HomeActivity activity;
  private HomeActivity context;

  HomeOpenDrawerRunnable(HomeActivity activity, HomeActivity context) {
    this.activity = activity;
    this.context = context;
  }

  @Override
  public void run() {
    LanravoPreferences.instance(context).isPortraitOrientation();
    DrawerLayout mDrawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
    mDrawerLayout.openDrawer(Gravity.END);
  }
}
