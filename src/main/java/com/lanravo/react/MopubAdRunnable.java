/*
 * Replaces any current MoPub ad with a new one for the given unit. AdProviderMoPub is torn down
 * first, then a fresh preload delegate on the home activity is stored on the module and used to
 * display the ad.
 */
package com.lanravo.react;

import com.lanravo.activity.HomeActivity;
import com.lanravo.mopub.mobileads.AdProviderMoPub;
import com.lanravo.mopub.mobileads.MopubPreloadInterstitialDelegate;

final class MopubAdRunnable implements Runnable {

  private LanravoModule module;
  private String adUnit;

  MopubAdRunnable(LanravoModule lanravoModule, String adUnit) {
    module = lanravoModule;
    this.adUnit = adUnit;
  }

  @Override
  public void run() {
    AdProviderMoPub.onDestroy();
    module.mMopubDelegate = new MopubPreloadInterstitialDelegate(HomeActivity.getHomeActivity());
    AdProviderMoPub.displayAdForUnit(HomeActivity.getHomeActivity(), adUnit, module.mMopubDelegate);
  }
}
