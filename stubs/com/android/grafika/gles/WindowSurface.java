// Stand-in for the grafika GLES helper's window surface: draws nothing and keeps the last presentation time.
package com.android.grafika.gles;

public class WindowSurface {

    private Object surface;
    private long presentationTime;

    /** surface is a Surface or a SurfaceTexture. */
    public WindowSurface(EglCore eglCore, Object surface, boolean releaseSurface) {
        this.surface = surface;
    }

    public void makeCurrent() {
    }

    public void setPresentationTime(long nsecs) {
        presentationTime = nsecs;
    }

    public boolean swapBuffers() {
        return surface != null;
    }

    public void release() {
        surface = null;
    }

    /** Drops the EGL side only; the surface stays for recreate. */
    public void releaseEglSurface() {
    }

    /** Makes the EGL side again on another core, for the same surface. */
    public void recreate(EglCore eglCore) {
    }
}
