/*
 * Sets up OpenGL on the holder's surface, then posts PresentationShower to the surface view's
 * queue, so the presentation is created only after GL setup has finished.
 */
package com.lanravo.util;

import android.view.SurfaceHolder;

final class GameSurfaceSetup implements Runnable {
    final GameActivityDelegate delegate;
    private SurfaceHolder surfaceHolder;

    GameSurfaceSetup(GameActivityDelegate gameActivityDelegate, SurfaceHolder surfaceHolder) {
        this.delegate = gameActivityDelegate;
        this.surfaceHolder = surfaceHolder;
    }

    @Override
    public final void run() {
        this.delegate.setupOpenGL(this.surfaceHolder.getSurface());
        this.delegate.mSurfaceView.post(new PresentationShower(this));
    }
}
