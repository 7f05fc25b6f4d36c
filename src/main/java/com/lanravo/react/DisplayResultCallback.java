/*
 * Callback handed to the interstitial display call. Whatever arguments it receives, it reports the
 * static deep-link flag as a Boolean to its owner's callback.
 */
package com.lanravo.react;

import com.facebook.react.bridge.Callback;

final class DisplayResultCallback implements Callback {
    private InterstitialDisplayRunnable owner;

    DisplayResultCallback(InterstitialDisplayRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void invoke(Object ... args) {
        this.owner.callback.invoke(Boolean.valueOf(LanravoModule.userDidDeepLink));
    }
}
