/*
 * Posted by GameSurfaceSetup after OpenGL setup. It creates and shows the game presentation on the
 * virtual display only if none exists yet, so a repeated surface setup reuses the first
 * presentation.
 */
package com.lanravo.util;

import android.content.Context;

final class PresentationShower implements Runnable {
    private GameSurfaceSetup owner;

    PresentationShower(GameSurfaceSetup gameSurfaceSetup) {
        this.owner = gameSurfaceSetup;
    }

    @Override
    public final void run() {
        if (this.owner.delegate.mGamePresentation == null) {
            this.owner.delegate.mGamePresentation = new GamePresentation(this.owner.delegate, (Context) this.owner.delegate.mGameActivity.get(), this.owner.delegate.mVirtualDisplay.getDisplay());
            this.owner.delegate.mGamePresentation.show();
        }
    }
}
