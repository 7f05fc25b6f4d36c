// Stand-in for the grafika GLES helper's full-screen blit: hands out texture names and draws nothing.
package com.android.grafika.gles;

public class FullFrameRect {

    private static int sLastTextureId;

    private final Texture2dProgram program;

    public FullFrameRect(Texture2dProgram program) {
        this.program = program;
    }

    public int createTextureObject() {
        synchronized (FullFrameRect.class) {
            return ++sLastTextureId;
        }
    }

    public void drawFrame(int textureId, float[] texMatrix) {
    }
}
