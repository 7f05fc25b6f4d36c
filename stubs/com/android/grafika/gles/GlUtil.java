// Stand-in for the grafika GLES helper's error check: with no renderer no GL call fails.
package com.android.grafika.gles;

public final class GlUtil {

    private GlUtil() {
    }

    public static void checkGlError(String op) {
    }
}
