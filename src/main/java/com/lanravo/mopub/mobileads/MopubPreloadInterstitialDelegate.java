package com.lanravo.mopub.mobileads;

import com.facebook.react.bridge.Callback;
import com.lanravo.activity.HomeActivity;
import com.lanravo.util.ContraUtils;

/**
 * Loads an interstitial ahead of time for the home screen and shows it only when asked; the
 * caller's callback runs once the ad is closed, or at once when there is no ad to show.
 */
public class MopubPreloadInterstitialDelegate implements MoPubInterstitial.InterstitialAdListener {
	private MoPubInterstitial loadedInterstitial;
	/**
	 * Set only while an ad is showing and run at most once, on dismissal.
	 */
	private Callback displayCallback;

	/**
	 * The home activity that hosts the ad is not kept; the ad provider holds the interstitial.
	 */
	public MopubPreloadInterstitialDelegate(HomeActivity activity) {
	}

	/**
	 * Shows the preloaded ad if it is ready; otherwise invokes the callback with false.
	 */
	public void displayInterstitialIfLoaded(Callback callback) {
		// Both conditions must hold: a held ad that reports not ready counts as no ad.
		if (loadedInterstitial != null && loadedInterstitial.isReady()) {
			displayCallback = callback;
			loadedInterstitial.show();
		} else {
			callback.invoke(false);
		}
	}

	@Override
	public void onInterstitialLoaded(MoPubInterstitial interstitial) {
		// A static flag shared through AdProviderMoPub. It is true from load until the ad is
		// shown.
		AdProviderMoPub.readyToDisplayAds = true;
		loadedInterstitial = interstitial;
	}

	@Override
	public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
		ContraUtils.log(getClass().getSimpleName(), "d", String.format("Mopub failed to preload %s", errorCode));
		loadedInterstitial = null;
	}

	@Override
	public void onInterstitialShown(MoPubInterstitial interstitial) {
		AdProviderMoPub.readyToDisplayAds = false;
	}

	@Override
	public void onInterstitialClicked(MoPubInterstitial interstitial) {
		ContraUtils.log(getClass().getSimpleName(), "d", "Mopub ad clicked");
	}

	@Override
	public void onInterstitialDismissed(MoPubInterstitial interstitial) {
		loadedInterstitial = null;
		AdProviderMoPub.onDestroy();
		if (displayCallback != null) {
			// Cleared before the callback runs, so a new display started from inside the callback
			// keeps its own callback.
			Callback callback = displayCallback;
			displayCallback = null;
			// true tells the caller that an ad was shown; the false passed above means none was.
			callback.invoke(true);
		}
	}
}
