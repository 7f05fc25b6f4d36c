/*
 * Receives the first-run interstitial's load result and chooses between showing the video and
 * falling back to the slides. A load counts only while the fragment's timeout task is still
 * pending; cancelling and clearing that task claims the result, so a load that arrives after
 * AdTimeoutTask has cleared it does nothing. A counted load registers the fragment for activity
 * lifecycle callbacks and, if the ad is ready, sets SHOWING_VIDEO and shows it. A failure cancels
 * the timeout and launches the slides only while the state is still INITIALIZED.
 */
package com.lanravo.fragment;

import android.app.Application;
import android.os.SystemClock;

import com.lanravo.mopub.mobileads.FTUEInterstitialDelegate;
import com.lanravo.mopub.mobileads.MoPubErrorCode;
import com.lanravo.mopub.mobileads.MoPubInterstitial;
import com.lanravo.util.ContraUtils;

final class FTUEAdDelegate extends FTUEInterstitialDelegate {
	
	private FTUEFragment fragment;
	
	/**
	 * Constructor.
	 */
	FTUEAdDelegate(FTUEFragment fragmentParam) {
		super();
		fragment = fragmentParam;
	}
	
	@Override
	public final void onInterstitialLoaded(MoPubInterstitial interstitial) {
		// Locks on the fragment so this check-and-clear of the timeout task cannot interleave with
		// other code synchronized on the same fragment.
		synchronized (fragment) {
			long endLoad = SystemClock.elapsedRealtime();
			// Milliseconds since the fragment recorded the load start; e.g. 2350 ms is logged as
			// 2.35 seconds.
			float delta = endLoad - fragment.mStartLoadTime;
			float seconds = delta / 1000.0f;
			ContraUtils.log(getClass().getSimpleName(), "d", String.format("FTUE ad loaded in: %.02f", seconds));
			
			if (fragment.mLoadAdTimerTask != null) {
				fragment.mLoadAdTimerTask.cancel();
				fragment.mLoadAdTimerTask = null;
				
				// delegate
				loadedInterstitial = interstitial;
				super.onInterstitialLoaded(interstitial);
				
				// register for activity lifecycle callbacks
				Application app = (Application)fragment.getActivity().getApplicationContext();
				app.registerActivityLifecycleCallbacks(fragment);
				
				// if ready, show video and update state
				if (interstitial.isReady()) {
					// The state changes before show() is called, so the fragment is no longer
					// INITIALIZED and a later failure callback will not launch the slides.
					fragment.mState = FTUEState.SHOWING_VIDEO;
					interstitial.show();
				}
			}
		}
	}
	
	@Override
	public final void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
		if (fragment.mLoadAdTimerTask != null) {
			fragment.mLoadAdTimerTask.cancel();
		}
		// Cleared even when already null, so a later load callback finds no pending task and is
		// ignored.
		fragment.mLoadAdTimerTask = null;
		
		// If we fail to load the ad and the fragment is still in its initial state, launch the slide fragment
		if (fragment.mState == FTUEState.INITIALIZED) {
			fragment.launchSlideFragment();
		}
	}
}
