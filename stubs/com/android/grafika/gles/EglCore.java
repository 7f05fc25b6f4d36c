// Stand-in for the grafika GLES helper's EGL context: there is no renderer here, so it holds no display or context.
package com.android.grafika.gles;

import android.opengl.EGLContext;

public final class EglCore {

    public static final int FLAG_RECORDABLE = 0x01;

    public EglCore(EGLContext sharedContext, int flags) {
    }

    public void release() {
    }
}
