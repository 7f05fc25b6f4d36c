/*
 * Registers LabelView with React Native under the name SKZLabel and maps each JS prop to a
 * LabelView setter, mostly with one call each. Colors arrive as ints, font size in dip, and the
 * inner shadow offset as a map with x and y. updateExtraData hands the view its spannable text
 * before the base class applies the update. That way the fitting code has the builder and its
 * first metric span.
 */
package com.lanravo.react;

import android.graphics.PointF;
import android.support.v4.widget.TextViewCompat;
import android.text.SpannableStringBuilder;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.annotations.VisibleForTesting;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.text.ReactTextUpdate;
import com.facebook.react.views.text.ReactTextView;
import com.facebook.react.views.text.ReactTextViewManager;

public class LabelViewManager extends ReactTextViewManager {
    @VisibleForTesting
    public static final String REACT_CLASS = "SKZLabel";

    @Override
    public LabelView createViewInstance(final ThemedReactContext themedReactContext) {
        return new LabelView(themedReactContext);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @ReactProp(defaultBoolean = true, name = "adjustsFontSizeToFit")
    public void setAdjustsFontSizeToFit(final LabelView labelView, final boolean adjustFontSizeToFit) {
        // Passes 1 (uniform) or 0 (none) to the support library's auto-size switch, and also turns
        // the view's own fitting on or off.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(labelView, adjustFontSizeToFit ? 1 : 0);
        labelView.setAdjustsFontSizeToFit(adjustFontSizeToFit);
    }

    @ReactProp(customType = "Color", name = "color")
    public void setColor(final LabelView labelView, final int textColor) {
        labelView.setTextColor(textColor);
    }

    @ReactProp(defaultFloat = 10.0f, name = "fontSize")
    public void setFontSize(final LabelView labelView, final float n) {
        // Converts dip to pixels and rounds up; the view stores the result as its maximum. For
        // example, 10 dip at density 2.625 is 26.25, stored as 27 px.
        labelView.setTextSize((float)Math.ceil(PixelUtil.toPixelFromDIP(n)));
    }

    @ReactProp(defaultFloat = 0.0f, name = "gradientAngle")
    public void setGradientAngle(final LabelView labelView, final float gradientAngle) {
        labelView.setGradientAngle(gradientAngle);
    }

    @ReactProp(customType = "ColorArray", name = "gradientColors")
    public void setGradientColors(final LabelView labelView, final ReadableArray readableArray) {
        // Copies the JS array into an int array, one color per entry; an empty array still
        // produces a gradient paint.
        final int[] gradientColors = new int[readableArray.size()];
        for (int i = 0; i < readableArray.size(); ++i) {
            gradientColors[i] = readableArray.getInt(i);
        }
        labelView.setGradientColors(gradientColors);
    }

    @ReactProp(defaultFloat = 0.25f, name = "minimumFontScale")
    public void setMinimumFontScale(final LabelView labelView, final float minTextScale) {
        // The default here is 0.25, while a new view starts at 0.4.
        labelView.setMinTextScale(minTextScale);
    }

    @ReactProp(defaultInt = 1, name = "numberOfLines")
    public void setNumberOfLines(final LabelView labelView, final int n) {
        // 1 goes through setSingleLine(true); any other count, 0 included, goes to setMaxLines.
        if (n == 1) {
            labelView.setSingleLine(true);
            return;
        }
        labelView.setMaxLines(n);
    }

    @ReactProp(customType = "Color", name = "selectionColor")
    public void setSelectionColor(final LabelView labelView, final int n) {
    }

    @ReactProp(customType = "Color", name = "strokeColor")
    public void setStrokeColor(final LabelView labelView, final int strokeColorToColor) {
        // Color values go to the direct setter, not to the one that takes a resource id.
        labelView.setStrokeColorToColor(strokeColorToColor);
    }

    @ReactProp(defaultFloat = 0.0f, name = "strokeSize")
    public void setStrokeWidth(final LabelView labelView, final float strokeWidth) {
        labelView.setStrokeWidth(strokeWidth);
    }

    @ReactProp(name = "text")
    public void setText(final LabelView labelView, final String text) {
        labelView.setText(text);
    }

    @ReactProp(customType = "Color", name = "textInnerShadowColor")
    public void setTextInnerShadowColor(final LabelView labelView, final int innerShadowColor) {
        labelView.setInnerShadowColor(innerShadowColor);
    }

    @ReactProp(customType = "Point", name = "textInnerShadowOffset")
    public void setTextInnerShadowOffset(final LabelView labelView, final ReadableMap readableMap) {
        // Both x and y are read as doubles and narrowed to float.
        labelView.setInnerShadowOffset(new PointF((float)readableMap.getDouble("x"), (float)readableMap.getDouble("y")));
    }

    @ReactProp(defaultFloat = 0.0f, name = "textInnerShadowRadius")
    public void setTextInnerShadowRadius(final LabelView labelView, final float innerShadowBlur) {
        labelView.setInnerShadowBlur(innerShadowBlur);
    }

    @ReactProp(customType = "Color", name = "textShadowColor")
    public void setTextShadowColor(final LabelView labelView, final int textShadowColor) {
        labelView.setTextShadowColor(textShadowColor);
    }

    @Override
    public void updateExtraData(final ReactTextView reactTextView, final Object o) {
        ((LabelView)reactTextView).setSpannableStringBuilder((SpannableStringBuilder)((ReactTextUpdate) o).getText());
        super.updateExtraData(reactTextView, o);
    }
}
