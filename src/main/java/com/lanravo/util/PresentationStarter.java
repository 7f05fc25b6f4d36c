/*
 * Creates a game presentation on the delegate's virtual display and shows it. Unlike
 * PresentationShower, it replaces the delegate's reference without checking for an existing one.
 */
package com.lanravo.util;

import android.content.Context;

final class PresentationStarter implements Runnable {
    private GameActivityDelegate delegate;

    PresentationStarter(GameActivityDelegate gameActivityDelegate) {
        this.delegate = gameActivityDelegate;
    }

    @Override
    public final void run() {
        this.delegate.mGamePresentation = new GamePresentation(this.delegate, (Context) this.delegate.mGameActivity.get(), this.delegate.mVirtualDisplay.getDisplay());
        this.delegate.mGamePresentation.show();
    }
}
