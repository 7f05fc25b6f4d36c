/*
 * Drives the home screen through a MoPub interstitial's lifecycle: a load dismisses the progress
 * dialog and shows the shared interstitial, a failure or dismissal tears the ad provider down, and
 * the optional React callback learns whether an ad was seen. The hostActivity field is shared with
 * InterstitialDismissRunnable, which finishes that activity after a dismissal.
 */
package com.lanravo.activity;

import android.os.Handler;

import com.facebook.react.bridge.Callback;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.mopub.mobileads.AdProviderMoPub;
import com.lanravo.mopub.mobileads.MoPubErrorCode;
import com.lanravo.mopub.mobileads.MoPubInterstitial;
import com.lanravo.util.ContraUtils;

final class HomeMoPubInterstitialListener
    implements MoPubInterstitial.InterstitialAdListener {
  private HomeActivity activity;
  public HomeActivity hostActivity; // Hold a reference for the host activity
  /**
   * Set by the caller before the ad flow; while null no result is reported.
   */
  public Callback callback;

  public HomeMoPubInterstitialListener(HomeActivity activity, HomeActivity hostActivity) {
    this.activity = activity;
    this.hostActivity = hostActivity;
  }

  @Override
  public void onInterstitialLoaded(MoPubInterstitial interstitial) {
    // Marks ads as ready before showing, and onInterstitialShown clears the flag again.
    AdProviderMoPub.readyToDisplayAds = true;
    ProgressModalDialog.dismiss(activity.getSupportFragmentManager());
    if (interstitial.isReady()) {
      AdProviderMoPub.mInterstitial.show();
    }
  }

  @Override
  public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
    // Clearing the host here means no activity is finished for a failed load.
    hostActivity = null;
    ContraUtils.log(this.getClass().getSimpleName(), "d",
        String.format("Mopub failed to load %s", errorCode.toString()));
    ProgressModalDialog.dismiss(activity.getSupportFragmentManager());
    if (callback != null) {
      // Reports false because no ad was shown.
      callback.invoke(false);
    }
    AdProviderMoPub.onDestroy();
  }

  @Override
  public void onInterstitialShown(MoPubInterstitial interstitial) {
    AdProviderMoPub.readyToDisplayAds = false;
  }

  @Override
  public void onInterstitialClicked(MoPubInterstitial interstitial) {

  }

  @Override
  public void onInterstitialDismissed(MoPubInterstitial interstitial) {
    AdProviderMoPub.onDestroy();
    // Finishing the host activity waits 500 ms on a Handler bound to the calling thread's Looper.
    new Handler().postDelayed(new InterstitialDismissRunnable(this), 500);
    if (callback != null) {
      // Reports true because the ad was shown and closed.
      callback.invoke(true);
    }
  }
}
