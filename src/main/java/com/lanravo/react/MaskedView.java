package com.lanravo.react;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.widget.FrameLayout;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;

/**
 * Dims everything over its children except a rounded-rect hole around the views named by
 * mMaskRefs; MaskPathBlock works out the hole from those views once they are laid out.
 */
public class MaskedView extends FrameLayout {

    ThemedReactContext reactContext;
    ReadableArray mMaskRefs;
    ReadableMap mInsets;
    float mMaskCornerRadius;
    Path mPath;

    public MaskedView(ThemedReactContext context) {
        super(context);
        reactContext = context;
        setWillNotDraw(false);
    }

    void setMaskRefs(ReadableArray maskRefs) {
        mMaskRefs = maskRefs;
        updateMask();
    }

    void setInsets(ReadableMap insets) {
        mInsets = insets;
        updateMask();
    }

    void setMaskCornerRadius(float cornerRadius) {
        mMaskCornerRadius = cornerRadius;
        updateMask();
    }

    private void updateMask() {
        // Without refs nothing is queued, and any hole already computed stays in place.
        if (mMaskRefs != null) {
            // The hole is worked out in a UI block so the referenced views exist and are laid out.
            // Each setter call queues its own block.
            reactContext.getNativeModule(UIManagerModule.class).addUIBlock(new MaskPathBlock(this));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the dim layer covers them.
        super.dispatchDraw(canvas);
        // Until a hole is known, nothing is dimmed.
        if (mPath != null) {
            canvas.save();
            // The clip is the whole view minus the hole, so only the area outside the hole is
            // dimmed.
            Path outside = new Path();
            outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            outside.op(mPath, Path.Op.DIFFERENCE);
            canvas.clipPath(outside);
            // Alpha 127 of 255 is a roughly half-opaque black.
            canvas.drawColor(Color.argb(127, 0, 0, 0));
            canvas.restore();
        }
    }
}
