/*
 * Sets a drawer's lock mode when run: open true unlocks it, and false locks it closed so it cannot
 * be swiped open.
 */
package com.lanravo.react;

import android.support.v4.widget.DrawerLayout;

final class DrawerLockRunnable implements Runnable {

  private DrawerLayout drawer;
  private boolean open;

  DrawerLockRunnable(LanravoModule lanravoModule, DrawerLayout drawer, boolean open) {
    this.drawer = drawer;
    this.open = open;
  }

  @Override
  public void run() {
    drawer.setDrawerLockMode(open ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
  }
}
