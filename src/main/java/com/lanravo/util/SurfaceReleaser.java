/*
 * Releases the delegate's output GL surface and clears the reference; with no surface, or on a
 * second run, it does nothing.
 */
package com.lanravo.util;

final class SurfaceReleaser implements Runnable {
    private GameActivityDelegate delegate;

    SurfaceReleaser(GameActivityDelegate gameActivityDelegate) {
        this.delegate = gameActivityDelegate;
    }

    @Override
    public final void run() {
        if (this.delegate.mOutputGLSurface != null) {
            this.delegate.mOutputGLSurface.release();
            this.delegate.mOutputGLSurface = null;
        }
    }
}
