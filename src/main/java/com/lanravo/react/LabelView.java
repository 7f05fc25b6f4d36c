/*
 * Renders React label text with an optional drop shadow, gradient fill, outline stroke and inner
 * shadow, and shrinks the font so the text fits the view. Setters store style values and mark the
 * paints invalid. onLayout rebuilds those paints, and onDraw draws several passes over the same
 * text, saving the view paint before them and restoring it after. Text, size and line changes call
 * reAdjust, which binary-searches sizes between the minimum scale and the stored maximum through a
 * TextFitter. The result is cached per text length until the view size or the maximum changes.
 */
package com.lanravo.react;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.MetricAffectingSpan;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.widget.TextView;

import com.facebook.react.views.text.CustomStyleSpan;
import com.facebook.react.views.text.ReactFontManager;
import com.facebook.react.views.text.ReactTextView;
import com.lanravo.util.FontManager;
import com.lanravo.util.GradientTextPaint;

import java.lang.reflect.Method;

public class LabelView extends ReactTextView {
    /**
     * Stored in mMaxLines when no line count applies; initialize also maps an unset 0 to it.
     */
    private static final int NO_LINE_LIMIT = -1;
    private RectF mAvailableSpaceRect;
    private BlurMaskFilter mBlurMaskFilter;
    private int[] mGradientColors;
    private GradientTextPaint mGradientPaint;
    private boolean mHasShadow;
    private boolean mInitiallized;
    private float mInnerShadowBlur;
    private int mInnerShadowColor;
    private boolean mIsDrawing;
    private int mMaxLines;
    private float mMaxTextSize;
    private Paint mShadowPaint;
    /**
     * Fitted pixel size keyed by text length, so texts of equal length share one entry. It is
     * cleared on a size change and whenever a new maximum is set.
     */
    private SparseIntArray mTextCachedSizes;
    private Typeface mTypeface;
    int mWidthLimit;
    private int restoreColor;
    private ColorStateList restoreColors;
    /**
     * Snapshot of the view paint, taken at the start of each onDraw and written back after every
     * pass that replaces the view paint.
     */
    private final TextPaint restorePaint;
    private PointF mInnerShadowOffset;
    private MetricAffectingSpan mMetricAffectingSpan;
    /**
     * Set by the style setters and cleared in onLayout once the shadow, stroke and gradient paints
     * are rebuilt.
     */
    private boolean mPaintIsInvalid;
    private float mStrokeWidth;
    private SpannableStringBuilder mSpannableStringBuilder;
    private int mStrokeColor;
    private float mGradientAngle;
    private Paint mStrokeTextPaint;
    private final TextFitter mSizeTester;
    private FontManager mFontManager;
    private boolean mAdjustFontSizeToFit;
    float mSpacingAdd;
    float mSpacingMult;
    private float mMinTextSize;
    private float mMinTextScale;
    private boolean mEnableSizeCache;
    RectF mTextRect;
    TextPaint mPaint;

    /**
     * Defaults are fitting on, cache on, a 90 degree gradient angle and a minimum scale of 0.4.
     * The fitter is created before initialize because adjustTextSize uses it as soon as
     * mInitiallized is true.
     */
    public LabelView(final Context context) {
        super(context);
        this.restorePaint = new TextPaint();
        this.mInnerShadowOffset = new PointF(0.0F, 0.0F);
        this.mStrokeTextPaint = new TextPaint();
        this.mAdjustFontSizeToFit = true;
        this.mGradientAngle = (float)90;
        this.mSpacingMult = 1.0f;
        this.mSpacingAdd = 0.0f;
        this.mMinTextSize = 0.0f;
        this.mMinTextScale = 0.4f;
        this.mEnableSizeCache = true;
        this.mTextRect = new RectF();
        this.mSizeTester = new LabelTextFitter(this);
        this.initialize();
    }

    /**
     * Fits the text into the content box, which is the measured size minus compound padding, and
     * applies the result. The lower bound is the scale times the maximum, truncated: a scale of
     * 0.4 with a 50 px maximum searches from 20 to 50. The rect's left and top stay 0, so right
     * and bottom act as width and height. Before measuring both are 0, the rect is empty, and the
     * search returns the maximum.
     */
    private void adjustTextSize(final String s) {
        if (this.mInitiallized && this.mAdjustFontSizeToFit) {
            final int n = (int)(this.mMinTextScale * this.mMaxTextSize);
            final int n2 = this.getMeasuredHeight() - this.getCompoundPaddingBottom() - this.getCompoundPaddingTop();
            this.mWidthLimit = this.getMeasuredWidth() - this.getCompoundPaddingLeft() - this.getCompoundPaddingRight();
            this.mAvailableSpaceRect.right = (float)this.mWidthLimit;
            this.mAvailableSpaceRect.bottom = (float)n2;
            // Unit 0 is pixels. The size goes to super because the two-argument override below
            // only records a new maximum while fitting is on.
            super.setTextSize(0, (float)this.efficientTextSizeSearch(n, (int)this.mMaxTextSize, this.mSizeTester, this.mAvailableSpaceRect));
        }
    }

    /**
     * Returns end when the rect is empty or computeFit(end) is not positive. Returns start when
     * computeFit(end) is positive and computeFit(start) is zero or more. Otherwise it keeps the
     * largest size in start+1..end-1 whose computeFit is not positive, falling back to start.
     * Example: with start 4 and end 10, where sizes up to 8 are not positive, the mids 7, 9 and 8
     * give 8.
     */
    private static int binarySearch(final int start, int end, final TextFitter textFitter, final RectF rectF) {
        if (!rectF.isEmpty() && textFitter.computeFit(end, rectF) > 0) {
            if (textFitter.computeFit(start, rectF) >= 0) {
                end = start;
            }
            else {
                int low = start + 1;
                int high = end;
                end = start;
                while (low < high) {
                    // This parses as (low + high) >>> 1; the unsigned shift keeps the midpoint
                    // non-negative even if the sum overflows int.
                    final int mid = low + high >>> 1;
                    if (textFitter.computeFit(mid, rectF) <= 0) {
                        low = mid + 1;
                        end = mid;
                    }
                    else {
                        high = mid;
                    }
                }
            }
        }
        return end;
    }

    /**
     * With the cache off, it searches every time. With the cache on, an empty rect returns the
     * maximum unchanged. A stored size for the current text length is returned as it is, which
     * skips the span update and view shift below. A stored 0 reads the same as no entry.
     */
    private int efficientTextSizeSearch(final int n, final int n2, final TextFitter textFitter, final RectF rectF) {
        int n3 = n2;
        if (!this.mEnableSizeCache) {
            n3 = binarySearch(n, n2, textFitter, rectF);
        }
        else {
            n3 = n2;
            if (!rectF.isEmpty()) {
                final String string = this.getText().toString();
                int length;
                if (string == null) {
                    length = 0;
                }
                else {
                    length = string.length();
                }
                final int value = this.mTextCachedSizes.get(length);
                if (value != 0) {
                    n3 = value;
                }
                else {
                    // Lets the first metric-affecting span of the React text apply its
                    // measurements to the copied paint before sizes are tested.
                    if (this.mMetricAffectingSpan != null) {
                        this.mMetricAffectingSpan.updateMeasureState(this.mPaint);
                    }
                    final int binarySearch = binarySearch(n, n2, textFitter, rectF);
                    // Stored before setSpannableTextSize, whose setText re-enters reAdjust; that
                    // nested pass then finds this entry instead of searching again.
                    this.mTextCachedSizes.put(length, binarySearch);
                    n3 = binarySearch;
                    if (binarySearch != n2) {
                        // Only a fitted size that differs from the maximum rewrites the size span
                        // and moves the view.
                        this.setSpannableTextSize(binarySearch);
                        this.shiftView(n2, binarySearch);
                        n3 = binarySearch;
                    }
                }
            }
        }
        return n3;
    }

    /**
     * Called once from the constructor. mPaint is a separate copy of the view paint used for
     * measuring, and the starting text size becomes the first maximum. Setting mInitiallized last
     * keeps adjustTextSize idle until the rect and the cache exist.
     */
    private void initialize() {
        this.mPaint = new TextPaint(this.getPaint());
        this.mMaxTextSize = this.getTextSize();
        this.mAvailableSpaceRect = new RectF();
        this.mTextCachedSizes = new SparseIntArray();
        if (this.mMaxLines == 0) {
            this.mMaxLines = -1;
        }
        this.mInitiallized = true;
    }

    private void reAdjust() {
        this.adjustTextSize(this.getText().toString());
    }

    private void restoreTextColor() {
        if (this.restoreColors != null) {
            this.setTextColor(this.restoreColors);
            return;
        }
        int restoreColor;
        if (this.restoreColor > 0) {
            restoreColor = this.restoreColor;
        }
        else {
            restoreColor = this.mStrokeColor;
        }
        this.setTextColor(restoreColor);
    }

    /**
     * Replaces the first AbsoluteSizeSpan of the React text with one of the given pixel size
     * spanning the whole text (false means the size is not dip; flag 18 is
     * SPAN_INCLUSIVE_INCLUSIVE). Nothing happens when there is no builder, no such span, or the
     * size is equal.
     */
    private void setSpannableTextSize(final int size) {
        if (this.mSpannableStringBuilder != null) {
            final AbsoluteSizeSpan[] spans = this.mSpannableStringBuilder.getSpans(0, this.mSpannableStringBuilder.length(), AbsoluteSizeSpan.class);
            if (spans.length > 0 && spans[0].getSize() != size) {
                this.mSpannableStringBuilder.removeSpan(spans[0]);
                final AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(size, false);
                this.mSpannableStringBuilder.setSpan(absoluteSizeSpan, 0, this.mSpannableStringBuilder.length(), 18);
                // Reapplying the text triggers onTextChanged and setText, and both call reAdjust.
                this.setText(this.mSpannableStringBuilder, TextView.BufferType.SPANNABLE);
            }
        }
    }

    /**
     * Moves the view vertically by the change in glyph top between the two sizes, measured on
     * mPaint. Example: a top of -40 px at the maximum and -30 px at the fitted size gives
     * offsetTopAndBottom(10), which is 10 px down.
     */
    private void shiftView(final int textSize, final int n) {
        if (textSize == n) {
            return;
        }
        final Rect rect = new Rect();
        final Rect rect2 = new Rect();
        final String string = this.getText().toString();
        this.mPaint.setTextSize((float)textSize);
        this.mPaint.getTextBounds(string, 0, string.length(), rect);
        this.mPaint.setTextSize((float)n);
        this.mPaint.getTextBounds(string, 0, string.length(), rect2);
        this.offsetTopAndBottom(rect2.top - rect.top);
    }

    /**
     * Returns the count recorded by this class's setters, or -1 when there is no limit.
     */
    @Override
    public int getMaxLines() {
        return this.mMaxLines;
    }

    /**
     * Resolved once and then cached, using the family and style of the first CustomStyleSpan in
     * the text through ReactFontManager. With no such span the value stays null, and the lookup
     * runs again on the next call.
     */
    @Override
    public Typeface getTypeface() {
        if (this.mTypeface == null) {
            final SpannableString spannableString = new SpannableString(this.getText());
            try {
                final CustomStyleSpan[] array = (CustomStyleSpan[]) spannableString.getSpans(0, this.getText().length(), (Class)Class.forName("com.facebook.react.views.text.CustomStyleSpan"));
                if (array.length > 0) {
                    final CustomStyleSpan customStyleSpan = array[0];
                    final String fontFamily = customStyleSpan.getFontFamily();
                    customStyleSpan.getWeight();
                    final int style = customStyleSpan.getStyle();
                    this.mTypeface = ReactFontManager.getInstance().getTypeface(fontFamily, style, this.getContext().getAssets());
                }
            }
            catch (ClassNotFoundException ex) {
                ex.printStackTrace();
            }
        }
        return this.mTypeface;
    }

    /**
     * The passes run in this order: drop shadow (the view paint temporarily replaced by
     * mShadowPaint), fill (the gradient paint or the normal TextView draw), outline stroke, then
     * inner shadow. The gradient, stroke and inner shadow passes draw the whole text as one run at
     * the first line's baseline.
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        Layout layout = this.getLayout();
        if (layout == null) {
            // Force TextView to build its layout when none exists yet.
            try {
                // If the reflective call fails, the normal draw runs once here, and the passes
                // below still run with whatever layout exists.
                final Method declaredMethod = Class.forName("android.widget.TextView").getDeclaredMethod("assumeLayout");
                declaredMethod.setAccessible(true);
                declaredMethod.invoke(this);
            }
            catch (Exception ex) {
                super.onDraw(canvas);
                ex.printStackTrace();
            }
            layout = this.getLayout();
        }
        this.mIsDrawing = true;
        // Colors and paint are saved so that the final set restores whatever the passes change.
        this.restoreColors = this.getTextColors();
        this.restoreColor = this.getCurrentTextColor();
        this.restorePaint.set(this.getPaint());
        if (this.mShadowPaint != null) {
            this.getPaint().set(this.mShadowPaint);
            super.onDraw(canvas);
            this.getPaint().set(this.restorePaint);
        }
        final float[] positions = { 0.0f, -1.0f, 0.5f };
        if (this.mGradientPaint != null && layout != null) {
            final float lineLeft = this.getLayout().getLineLeft(0);
            this.mGradientPaint.setTypeface(this.getTypeface());
            canvas.drawText(this.getText().toString(), lineLeft, (float)layout.getLineBaseline(0), this.mGradientPaint);
        }
        else {
            super.onDraw(canvas);
        }
        if (this.mStrokeWidth > 0.0f) {
            this.mStrokeTextPaint.set(this.getPaint());
            this.mStrokeTextPaint.setStyle(Paint.Style.STROKE);
            this.mStrokeTextPaint.setStrokeWidth(this.mStrokeWidth);
            this.mStrokeTextPaint.setColor(this.mStrokeColor);
            this.mStrokeTextPaint.setTypeface(this.getTypeface());
            // Clearing the mask filter keeps any blur on the view paint off the outline.
            this.mStrokeTextPaint.setMaskFilter(null);
            if (layout != null) {
                canvas.drawText(this.getText().toString(), (float)this.getPaddingLeft(), (float)layout.getLineBaseline(0), this.mStrokeTextPaint);
            }
        }
        if (this.mInnerShadowBlur > 0.0f) {
            this.mStrokeTextPaint.set(this.getPaint());
            this.mStrokeTextPaint.setMaskFilter(this.mBlurMaskFilter);
            this.mStrokeTextPaint.setStyle(Paint.Style.STROKE);
            this.mStrokeTextPaint.setColor(this.mInnerShadowColor);
            this.mStrokeTextPaint.setTypeface(this.getTypeface());
            // The stroke width is the geometric mean of the offset parts: an offset of (2, 8)
            // gives sqrt(16) = 4 px.
            this.mStrokeTextPaint.setStrokeWidth((float)Math.sqrt(this.mInnerShadowOffset.x * this.mInnerShadowOffset.y));
            if (layout != null) {
                canvas.drawText(this.getText().toString(), (float)this.getPaddingLeft(), (float)layout.getLineBaseline(0), this.mStrokeTextPaint);
            }
        }
        this.getPaint().set(this.restorePaint);
        this.mIsDrawing = false;
    }

    /**
     * Ellipsizes at the end on every layout. Paints are rebuilt only when the bounds changed or a
     * setter marked them invalid. The shadow paint copies the view paint and takes the view's
     * shadow radius, offset and color, and the stroke paint copies it with the stroke style. The
     * gradient is set up with height, width and 0.
     */
    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.setEllipsize(TextUtils.TruncateAt.END);
        if (changed || this.mPaintIsInvalid) {
            if (this.mHasShadow) {
                this.mShadowPaint.set(this.getPaint());
                this.mShadowPaint.setShadowLayer((float)this.getShadowRadius(), (float)this.getShadowDx(), (float)this.getShadowDy(), this.getShadowColor());
            }
            if (this.mStrokeWidth > 0.0f) {
                this.mStrokeTextPaint.set(this.getPaint());
                this.mStrokeTextPaint.setStyle(Paint.Style.STROKE);
                this.mStrokeTextPaint.setColor(this.mStrokeColor);
                this.mStrokeTextPaint.setStrokeWidth(this.mStrokeWidth);
            }
            if (this.mGradientPaint != null) {
                this.mGradientPaint.setup(bottom - top, right - left, 0.0f);
            }
            this.mPaintIsInvalid = false;
        }
    }

    /**
     * The cache is cleared first because every stored size belongs to the old box. Only a real
     * change in width or height refits. In that case the gradient paint is copied again from the
     * view paint and set up with height, width and 20% of the height: 50 px high gives 10.
     */
    @Override
    protected void onSizeChanged(final int n, final int n2, final int n3, final int n4) {
        this.mTextCachedSizes.clear();
        super.onSizeChanged(n, n2, n3, n4);
        if (n != n3 || n2 != n4) {
            this.reAdjust();
            if (n2 != 0 && this.mGradientPaint != null) {
                this.mGradientPaint.set(this.getPaint());
                this.mGradientPaint.setup(n2, n, (float)n2 * 0.2f);
            }
        }
    }

    /**
     * Every text change refits, including the setText inside setSpannableTextSize.
     */
    @Override
    protected void onTextChanged(final CharSequence text, final int n, final int n2, final int n3) {
        super.onTextChanged(text, n, n2, n3);
        this.reAdjust();
    }

    /**
     * Turning fitting off leaves the current fitted size applied; the stored maximum is applied by
     * the next setTextSize call.
     */
    public void setAdjustsFontSizeToFit(final boolean mAdjustFontSizeToFit) {
        this.mAdjustFontSizeToFit = mAdjustFontSizeToFit;
        this.reAdjust();
    }

    /**
     * n is an array resource id, and each entry is read as a color with 0 as the default. An id of
     * 0 or less removes the gradient.
     */
    public void setGradient(final int n, final float mGradientAngle) {
        int[] mGradientColors;
        if (n > 0) {
            final TypedArray obtainTypedArray = this.getContext().getResources().obtainTypedArray(n);
            mGradientColors = new int[obtainTypedArray.length()];
            for (int i = 0; i < mGradientColors.length; ++i) {
                mGradientColors[i] = obtainTypedArray.getColor(i, 0);
            }
            obtainTypedArray.recycle();
        }
        else {
            mGradientColors = null;
        }
        if (mGradientColors != null) {
            this.mGradientPaint = new GradientTextPaint(mGradientColors, mGradientAngle);
            this.mPaintIsInvalid = true;
            return;
        }
        this.mGradientPaint = null;
    }

    /**
     * Rebuilds the gradient paint only when colors were given through setGradientColors.
     */
    public void setGradientAngle(final float mGradientAngle) {
        this.mGradientAngle = mGradientAngle;
        if (this.mGradientColors != null) {
            this.mGradientPaint = new GradientTextPaint(this.mGradientColors, this.mGradientAngle);
            this.mPaintIsInvalid = true;
        }
    }

    /**
     * Always builds a new gradient paint with the current angle, replacing one made by
     * setGradient.
     */
    public void setGradientColors(final int[] mGradientColors) {
        this.mGradientColors = mGradientColors;
        this.mGradientPaint = new GradientTextPaint(mGradientColors, this.mGradientAngle);
        this.mPaintIsInvalid = true;
    }

    public void setInnerShadowBlur(final float mInnerShadowBlur) {
        this.mInnerShadowBlur = mInnerShadowBlur;
        // A new filter on every call with a blur above 0; onDraw applies it only while the blur is
        // above 0.
        if (this.mInnerShadowBlur > 0.0f) {
            this.mBlurMaskFilter = new BlurMaskFilter(this.mInnerShadowBlur, BlurMaskFilter.Blur.INNER);
        }
        this.mPaintIsInvalid = true;
    }

    public void setInnerShadowColor(final int mInnerShadowColor) {
        this.mInnerShadowColor = mInnerShadowColor;
        this.mPaintIsInvalid = true;
    }

    /**
     * The point is stored as given; onDraw derives the inner shadow stroke width from it.
     */
    public void setInnerShadowOffset(final PointF mInnerShadowOffset) {
        this.mInnerShadowOffset = mInnerShadowOffset;
        this.mPaintIsInvalid = true;
    }

    @Override
    public void setLineSpacing(final float mSpacingAdd, final float mSpacingMult) {
        super.setLineSpacing(mSpacingAdd, mSpacingMult);
        this.mSpacingMult = mSpacingMult;
        this.mSpacingAdd = mSpacingAdd;
    }

    /**
     * Records the count that getMaxLines returns, then refits.
     */
    @Override
    public void setLines(final int mMaxLines) {
        super.setLines(mMaxLines);
        this.mMaxLines = mMaxLines;
        this.reAdjust();
    }

    @Override
    public void setMaxLines(final int mMaxLines) {
        super.setMaxLines(mMaxLines);
        this.mMaxLines = mMaxLines;
        this.reAdjust();
    }

    public void setMinTextScale(final float mMinTextScale) {
        this.mMinTextScale = mMinTextScale;
        this.reAdjust();
    }

    public void setMinTextSize(final float mMinTextSize) {
        this.mMinTextSize = mMinTextSize;
        this.reAdjust();
    }

    @Override
    public void setSingleLine() {
        super.setSingleLine();
        this.mMaxLines = 1;
        this.reAdjust();
    }

    /**
     * true records 1 and false records NO_LINE_LIMIT.
     */
    @Override
    public void setSingleLine(final boolean b) {
        super.setSingleLine(b);
        if (b) {
            this.mMaxLines = 1;
        }
        else {
            this.mMaxLines = NO_LINE_LIMIT;
        }
        this.reAdjust();
    }

    /**
     * Keeps the React text, which setSpannableTextSize edits, and its first MetricAffectingSpan,
     * which the size search applies to the measuring paint. A builder with no such span leaves the
     * earlier span in place.
     */
    public void setSpannableStringBuilder(final SpannableStringBuilder mSpannableStringBuilder) {
        this.mSpannableStringBuilder = mSpannableStringBuilder;
        final MetricAffectingSpan[] spans = this.mSpannableStringBuilder.getSpans(0, this.mSpannableStringBuilder.length(), MetricAffectingSpan.class);
        if (spans.length > 0) {
            this.mMetricAffectingSpan = spans[0];
        }
    }

    /**
     * n is a color resource id resolved at once. The invalid flag ends true only for a positive
     * width.
     */
    public void setStroke(final int n, final float mStrokeWidth) {
        this.mStrokeColor = this.getContext().getResources().getColor(n);
        this.mPaintIsInvalid = ((this.mStrokeWidth = mStrokeWidth) > 0.0f);
    }

    /**
     * Keeps the current width and reads a new color resource.
     */
    public void setStrokeColor(final int n) {
        this.setStroke(n, this.mStrokeWidth);
    }

    /**
     * Takes a color value directly, not a resource id.
     */
    public void setStrokeColorToColor(final int mStrokeColor) {
        this.mStrokeColor = mStrokeColor;
        this.mPaintIsInvalid = (this.mStrokeWidth > 0.0f);
    }

    public void setStrokeWidth(final float mStrokeWidth) {
        this.mPaintIsInvalid = ((this.mStrokeWidth = mStrokeWidth) > 0.0f);
    }

    /**
     * A null text is still passed to TextView but does not trigger a refit.
     */
    @Override
    public void setText(final CharSequence charSequence, final TextView.BufferType bufferType) {
        super.setText(charSequence, bufferType);
        if (charSequence != null) {
            this.reAdjust();
        }
    }

    /**
     * Enables the shadow pass. The next onLayout fills this paint from the view paint and the
     * view's shadow settings.
     */
    public void setTextShadowColor(final int color) {
        (this.mShadowPaint = new Paint()).setColor(color);
        this.mHasShadow = true;
        this.mPaintIsInvalid = true;
    }

    @Override
    public void setTextSize(final float mMaxTextSize) {
        // The value is already in pixels (LabelViewManager.setFontSize), so it goes to the
        // two-argument override below as pixels: that records the maximum, which adjustTextSize
        // reads, applies it when fitting is off and drops the sizes cached under the old maximum.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMaxTextSize);
    }

    @Override
    public void setTextSize(final int n, float applyDimension) {
        // With no context, the system resources supply the display metrics.
        final Context context = this.getContext();
        Resources resources;
        if (context == null) {
            resources = Resources.getSystem();
        }
        else {
            resources = context.getResources();
        }
        // Converts to pixels: 10 dip at density 3 gives 30. While fitting is on, only the maximum
        // is stored here and adjustTextSize applies the actual size.
        applyDimension = TypedValue.applyDimension(n, applyDimension, resources.getDisplayMetrics());
        this.mMaxTextSize = applyDimension;
        if (!this.mAdjustFontSizeToFit) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, applyDimension);
        }
        this.mTextCachedSizes.clear();
        this.reAdjust();
    }
}
