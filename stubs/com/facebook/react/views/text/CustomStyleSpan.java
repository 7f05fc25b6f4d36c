// Stand-in for React Native's text span carrying a JS text style's font family, weight and style.
package com.facebook.react.views.text;

import android.content.res.AssetManager;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class CustomStyleSpan extends MetricAffectingSpan {
    private final int mStyle;
    private final int mWeight;
    private final String mFontFamily;
    private final AssetManager mAssetManager;

    public CustomStyleSpan(int style, int weight, String fontFamily, AssetManager assetManager) {
        mStyle = style;
        mWeight = weight;
        mFontFamily = fontFamily;
        mAssetManager = assetManager;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(Paint paint) {
        // Without a family the paint is unchanged and the weight is never used; React Native
        // applies style and weight regardless.
        if (mFontFamily != null) {
            paint.setTypeface(ReactFontManager.getInstance().getTypeface(mFontFamily, mStyle, mAssetManager));
        }
    }

    public int getStyle() {
        return mStyle;
    }

    public int getWeight() {
        return mWeight;
    }

    public String getFontFamily() {
        return mFontFamily;
    }
}
