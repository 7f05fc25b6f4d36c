/*
 * Holds the intro interstitial that most recently loaded, so subclasses can show it from
 * loadedInterstitial. A failed load or a dismissal drops it, and showing or clicking the ad only
 * writes a debug log.
 */
package com.lanravo.mopub.mobileads;

import com.lanravo.util.ContraUtils;

/**
 * Interstitial listener of the intro video ad; keeps the ad that loaded until it is dismissed.
 */
public abstract class FTUEInterstitialDelegate implements MoPubInterstitial.InterstitialAdListener {
	/**
	 * Null before any load, after a failed load and after dismissal; a later successful load
	 * replaces it.
	 */
	protected MoPubInterstitial loadedInterstitial;

	@Override
	public void onInterstitialLoaded(MoPubInterstitial interstitial) {
		loadedInterstitial = interstitial;
	}

	@Override
	public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
		loadedInterstitial = null;
	}

	@Override
	public void onInterstitialShown(MoPubInterstitial interstitial) {
		ContraUtils.log(getClass().getSimpleName(), "d", "FTUE ad shown");
	}

	@Override
	public void onInterstitialClicked(MoPubInterstitial interstitial) {
		ContraUtils.log(getClass().getSimpleName(), "d", "FTUE ad clicked");
	}

	@Override
	public void onInterstitialDismissed(MoPubInterstitial interstitial) {
		loadedInterstitial = null;
	}
}
