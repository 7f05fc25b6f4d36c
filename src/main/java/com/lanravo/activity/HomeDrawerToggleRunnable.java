/*
 * Opens or closes the drawer at the end edge of the given layout, choosing by the tab string
 * passed at construction.
 */
package com.lanravo.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

class HomeDrawerToggleRunnable implements Runnable {
  private String tab;
  private DrawerLayout drawerLayout;

  HomeDrawerToggleRunnable(HomeActivity activity, String tab, DrawerLayout drawerLayout) {
    this.tab = tab;
    this.drawerLayout = drawerLayout;
  }

  @Override
  public void run() {
    // Only the exact string "close" closes the drawer; every other value opens it.
    if (tab.equals("close")) {
      drawerLayout.closeDrawer(Gravity.END);
    } else {
      drawerLayout.openDrawer(Gravity.END);
    }
  }
}
