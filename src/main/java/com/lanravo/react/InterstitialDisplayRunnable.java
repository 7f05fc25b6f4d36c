/*
 * Runnable that tries to show a loaded interstitial and answers the supplied callback with a
 * Boolean. It answers false at once when no interstitial exists or the module has no delegate.
 * Otherwise DisplayResultCallback answers later with the deep-link flag.
 */
package com.lanravo.react;

import com.facebook.react.bridge.Callback;
import com.lanravo.mopub.mobileads.AdProviderMoPub;

final class InterstitialDisplayRunnable implements Runnable {
    final Callback callback;
    private LanravoModule module;

    InterstitialDisplayRunnable(LanravoModule module, Callback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Reset before each attempt so a true left over from an earlier display is not reported
        // for this one.
        LanravoModule.userDidDeepLink = false;
        if(AdProviderMoPub.mInterstitial != null) {
            if(this.module.mMopubDelegate != null) {
                this.module.mMopubDelegate.displayInterstitialIfLoaded(new DisplayResultCallback(this));
            } else {
                this.callback.invoke(Boolean.valueOf(false));
            }
        } else {
            this.callback.invoke(Boolean.valueOf(false));
        }
    }
}
