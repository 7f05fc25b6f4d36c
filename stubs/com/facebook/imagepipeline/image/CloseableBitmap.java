// Stand-in for Fresco's decoded image backed by a bitmap.
package com.facebook.imagepipeline.image;

import android.graphics.Bitmap;

public class CloseableBitmap implements ImageInfo {
    private final Bitmap mBitmap;

    public CloseableBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getUnderlyingBitmap() {
        return mBitmap;
    }
}
