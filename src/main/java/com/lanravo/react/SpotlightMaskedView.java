package com.lanravo.react;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.uimanager.IllegalViewOperationException;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.lanravo.util.LanravoPreferences;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *  Overlay view that dims everything except a cutout around the mask view and animates the spotlight.
 */
@SuppressLint("ViewConstructor")
public class SpotlightMaskedView extends ViewGroup implements ViewTreeObserver.OnPreDrawListener {
    public static final String ANIM_DURATION_CLIENT_KEY = "FTUE.spotlight.animationDuration";
    public static final String ANIM_FADE_DURATION_CLIENT_KEY = "FTUE.spotlight.fadeAway";
    public static final String ANIM_FREEZE_CLIENT_KEY = "FTUE.spotlight.animationFreeze";
    public static final String ANIM_INTERVAL_CLIENT_KEY = "FTUE.spotlight.animationInterval";
    public static final String ANIM_OPACITY_CLIENT_KEY = "FTUE.spotlight.animationOpacity";

    public static final int SPOTLIGHT_ANIM_DURATION;
    public static final int SPOTLIGHT_ANIM_FADE_DURATION;
    public static final int SPOTLIGHT_ANIM_FREEZE;
    public static final int SPOTLIGHT_ANIM_INTERVAL;
    public static final int SPOTLIGHT_ANIM_OPACITY;

    static {
        // Each property returns -1 when it is unset, and then the default below is used; the
        // variable named clientOpacity holds the fade duration.
        int clientOpacity = LanravoPreferences.getIntClientProperty(ANIM_FADE_DURATION_CLIENT_KEY);
        int      clientInt = LanravoPreferences.getIntClientProperty(ANIM_INTERVAL_CLIENT_KEY);
        int      clientDur = LanravoPreferences.getIntClientProperty(ANIM_DURATION_CLIENT_KEY);
        int   clientFreeze = LanravoPreferences.getIntClientProperty(ANIM_FREEZE_CLIENT_KEY);
        int clientAnimOpac = LanravoPreferences.getIntClientProperty(ANIM_OPACITY_CLIENT_KEY);

        // default 300 ms
        SPOTLIGHT_ANIM_FADE_DURATION = (clientOpacity == -1) ? 300  : clientOpacity;
        // default 3000 ms
        SPOTLIGHT_ANIM_INTERVAL      = (clientInt     == -1) ? 3000  : clientInt;
        // default 1000 ms
        SPOTLIGHT_ANIM_DURATION      = (clientDur     == -1) ? 1000  : clientDur;
        // default 1000 ms
        SPOTLIGHT_ANIM_FREEZE        = (clientFreeze  == -1) ? 1000  : clientFreeze;
        // default 50% opacity
        SPOTLIGHT_ANIM_OPACITY       = (clientAnimOpac== -1) ? 50    : clientAnimOpac;
    }

    /**
     * Read only in setDidTouchCTA and stopRepeatingTask; while it is true, a CTA tap is never
     * recorded, so the spotlight keeps repeating.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private boolean mContinueAnimating;
    // Whether the user tapped the CTA; stays false while mContinueAnimating is set.
    private boolean mDidTouchCTA;

    // The rect defined by the inner corners of the overlay.
    private RectF mMaskCutoutRectF = new RectF();
    // True while the spotlight or the fade animation is running
    boolean mIsAnimating;
    /**
     * True only during the fade animation; it lets startAnimationAfterInterval reschedule even
     * while mIsAnimating is set.
     */
    boolean mIsFading;
    boolean mStartNextAnimation;
    /**
     * Overlay opacity in percent (0 to 100), turned into an alpha value by getAlphaForInt.
     */
    float mAnimOpacity;

    /**
     * A React tag; 0 means no mask reference, and the overlay then only clips to the window path.
     */
    private int mMaskRef;
    private View mMaskView;
    // Corner radius of the spotlight cutout in pixels
    float mMaskCornerRadius;

    /**
     * Holds Integer values under "top", "bottom", "left" and "right", in dp.
     */
    private HashMap mInsets;

    private ValueAnimator mSpotlightAnimator;
    private ValueAnimator mFadeAnimator;
    // schedules the repeating spotlight animation
    private android.os.Handler mHandler;
    // run() to actually call startAnimating method and start animating Spotlight cutout
    private Runnable mAnimationRunnable;
    // This is a mutable object that defines the actual shape of the window Path
    // (using mMaskCornerRadius or mMaskRef to determine the area on screen that will remain visible)
    Path mPath;
    private ThemedReactContext reactContext;
    private ViewTreeObserver mViewTreeObserver;
    ValueAnimator.AnimatorUpdateListener mSpotlightAnimListener, mSpotlightFadeListener;

    public SpotlightMaskedView(Context ctx) {
        super(ctx);
        // Without a ThemedReactContext the mask rect cannot be resolved by tag and is taken from
        // mMaskView instead.
        if(ctx instanceof ThemedReactContext){
            reactContext = (ThemedReactContext)ctx;
        }
        mAnimationRunnable = new StartSpotlightRunnable(this);
        // Created on the constructing thread's looper, so the spotlight runnable runs on that same
        // thread.
        mHandler = new Handler();
        mAnimOpacity = SPOTLIGHT_ANIM_OPACITY;

        mSpotlightAnimListener = new SpotlightPathUpdateListener(this);
        mSpotlightFadeListener = new SpotlightFadeListener(this);
    }

    /**
     * Appends the rect of the mask view into the given array reference
     * @param uiViewManager the native UI data structure that handles obtaining of view by refs
     * @param rectArr the reference to which measurement will be appended
     */
    private void addRectForView(NativeViewHierarchyManager uiViewManager, ArrayList<Rect> rectArr) {
        View v;
        if(uiViewManager == null){
            v = mMaskView;
            // resolve the rect relative to this view
            Rect r = getChildViewRect(v);
            if (r != null) {
                rectArr.add(r);
            }
        } else {
            try {
                // If the tag is no longer in the hierarchy, the exception is printed and nothing
                // is added, so the caller keeps the previous cutout rect.
                v = uiViewManager.resolveView(mMaskRef);
                // resolve the rect relative to this view
                Rect r = getChildViewRect(v);
                rectArr.add(r);
            } catch (IllegalViewOperationException e) {
                e.printStackTrace();
            }
        }
    }

    private void clipCanvasToPathDifference(Canvas c){
        // Without a mask ref, just clip to the window path.
        if(mMaskRef != 0) {
            // make sure not to paint over the area where button is.
            // The global visible rect's top accounts for a status bar if one is shown.
            Rect r = new Rect();
            // r.top is added to the bottom edge so the dimmed area also reaches below a status
            // bar; with no status bar shown it adds nothing.
            this.getGlobalVisibleRect(r);
            float l = this.getLeft();
            float t = this.getTop();
            float ri = this.getRight();
            float bo = this.getBottom();
            RectF rf = new RectF(l, t, ri, bo + (float)r.top);
            // make a hole around the button and clip the area outside the hole.
            Path mPathInverse = new Path();
            mPathInverse.addRect(rf, Path.Direction.CW);
            Path mPathDiff = new Path();
            // DIFFERENCE keeps the full view area minus the spotlight path, so the children inside
            // the cutout stay undimmed.
            mPathDiff.op(mPathInverse, mPath, Path.Op.DIFFERENCE); // explicitly op path for overlay outside mask cutout
            c.clipPath(mPathDiff);
        } else {
            c.clipPath(mPath);
        }
    }

    private int getAlphaForInt(float alphaInt) {
        // Maps a percentage to a 0 to 255 alpha, for example 50 gives 127 once truncated.
        return (int) ((255f * alphaInt) / 100f);
    }

    /**
     * Get the rect of a native View relative to this view's position on screen
     * @param v the native view to get measurements from
     * @return the measurement of the native view, or null if there is no view
     */
    private Rect getChildViewRect(View v) {
        // A null view gives a null rect; addRectForView then adds no rect for a missing mask view.
        Rect r1 = null;
        if (v != null) {
            int[] screenLocation0 = new int[2];
            this.getLocationOnScreen(screenLocation0);
            int left0 = screenLocation0[0];
            int top0 = screenLocation0[1];
            int[] screenLocation = new int[2];
            v.getLocationOnScreen(screenLocation);
            // Both positions are on-screen, so subtracting this view's origin makes the rect
            // relative to the overlay.
            int left = screenLocation[0] - left0;
            int top = screenLocation[1] - top0;
            int right = left + v.getWidth();
            int bottom = top + v.getHeight();
            r1 = new Rect(left, top, right, bottom);
        }
        return r1;
    }

    /**
     * Given a 1-0 value range specifying how much the user has animated the feature highlight effect, return the correct rectangle to use
     * as a cutout for the mask, interpolated between the full view and the mask cutout rect.
     */
    final RectF getEvaluatedRectangle(float fractionOfAnimation) {

        // At fraction 0 this is the whole view, and at 1 it is the cutout. For example, with a
        // width of 1000, a cutout left of 100 and a fraction of 0.5, left is 50.
        Rect parentRect = new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());
        float rightMaskCutoutInset = parentRect.right - mMaskCutoutRectF.right;
        float bottomMaskCutoutInset = parentRect.bottom - mMaskCutoutRectF.bottom;

        RectF evaluatedRect = new RectF();
        evaluatedRect.left = parentRect.left + (mMaskCutoutRectF.left * fractionOfAnimation);
        evaluatedRect.top = parentRect.top + (mMaskCutoutRectF.top * fractionOfAnimation);
        evaluatedRect.right = parentRect.right - (rightMaskCutoutInset * fractionOfAnimation);
        evaluatedRect.bottom = parentRect.bottom - (bottomMaskCutoutInset * fractionOfAnimation);

        return evaluatedRect;
    }

    /**
     * helper method to resolve the correct rect measurement based on the given mask view reference
     * and starting the animation if requested (generally after other initial style changes are set)
     * This should generally be called on the UI thread since it measures views
     * via NativeViewHierarchyManager
     * @param startAnim start animation if necessary
     */
    final void resolveRectAndStartAnim(NativeViewHierarchyManager uiViewManager, boolean startAnim){
        ArrayList<Rect> rlist = new ArrayList<>();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        addRectForView(uiViewManager, rlist);
        // With a single measured rect the union loop only unions it with itself.
        if(rlist.size() > 0) {
            // Union all measured rects into the first one.
            Rect u = rlist.get(0);
            for (Rect r : rlist) {
                u.union(r);
            }
            // The insets are applied to the rect before it is copied, so later touch tests use the
            // inset cutout.
            setInsetsOnRectF(u, displayMetrics);
            mMaskCutoutRectF = new RectF(u);
            if(startAnim){
                // The first spotlight run waits one full interval after the rect is resolved.
                startAnimationAfterInterval(SPOTLIGHT_ANIM_INTERVAL);
            }
        }
    }

    private void setInsetsOnRectF(Rect rect, DisplayMetrics m){
        // onto that, if any insets were provided from the JS side,
        // inset the bounds as necessary.
        if(mInsets != null){
            if(mInsets.get("top") instanceof Integer){
                // Insets are dp values scaled to pixels by the density, and they shrink the cutout
                // inward on each side.
                rect.top += ((Integer) mInsets.get("top") * m.density);
            }
            if(mInsets.get("bottom") instanceof Integer){
                rect.bottom -= ((Integer) mInsets.get("bottom") * m.density);
            }
            if(mInsets.get("left") instanceof Integer){
                rect.left += ((Integer) mInsets.get("left") * m.density);
            }
            if(mInsets.get("right") instanceof Integer){
                rect.right -= ((Integer) mInsets.get("right") * m.density);
            }
        }
    }

    /**
     * Set the path as just this standard rounded rect, as in the case we haven't created a
     * draw view reference yet
     */
    private void setPathAsWindow() {
        // Use the measured dimensions of this view.
        RectF rf = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        Path mPath0 = new Path();
        // EVEN_ODD makes overlapping subpaths cancel, leaving a hole where they overlap.
        mPath0.setFillType(Path.FillType.EVEN_ODD);
        mPath0.addRoundRect(rf, mMaskCornerRadius, mMaskCornerRadius, Path.Direction.CW);
        this.mPath = mPath0;
    }

    /**
     * Start animating the spotlight on the masked view.
     * This animator does not use repeat count/mode, in order to sync the start animation with the
     * fade out animation properly.
     */
    final void startAnimating() {
        // resolve the mask ref last known references in case we should be using animated views
        updateMaskLayout(false);
        // A new animator is created only when none exists or the previous run has finished, so
        // repeated calls do not restart a run in progress.
        if (mSpotlightAnimator == null || mSpotlightAnimator.getAnimatedFraction() == 1) {
            mSpotlightAnimator = ValueAnimator.ofFloat(0f, 1f);
            mSpotlightAnimator.setDuration(SPOTLIGHT_ANIM_DURATION);
            mSpotlightAnimator.addUpdateListener(mSpotlightAnimListener);
            mSpotlightAnimator.start();
            mIsAnimating = true;
        }
    }

    /**
     *  Returns true if the user tapped the CTA
     */
    public boolean didTouchCTA(){
        return mDidTouchCTA;
    }

    // Draw the dimmed overlay on top of the children.
    @Override
    protected void dispatchDraw(Canvas c) {
        
        // The children are drawn first, then the clipped dim color is painted over them.
        super.dispatchDraw(c);
        if(mPath == null) {
            setPathAsWindow();
        }
        clipCanvasToPathDifference(c);
        int alpha = getAlphaForInt(mAnimOpacity);
        c.drawColor(Color.argb(alpha, 0, 0, 0));
        // The opacity resets to its default only when no animation is running, so a fade's alpha
        // is kept until it ends.
        if(!mIsAnimating){
            mAnimOpacity = SPOTLIGHT_ANIM_OPACITY;
        }
    }

    public RectF getMaskCutoutRectF(){
        return mMaskCutoutRectF;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching counts as a dismissal: it cancels the scheduled runs and fades the overlay
        // out.
        stopRepeatingTask(true);
    }

    @Override
    protected void onLayout(boolean v, int l, int t, int r, int b) {
        // Children are not laid out here; only the mask rect is measured again and the animation
        // is scheduled.
        updateMaskLayout(true);
    }

    /**
     * Create a path to fit the provided or corner radius, if this path isn't cached
     */
    @Override
    public boolean onPreDraw() {
        // create a rounded path for the window if a corner radius is set and no mask ref is used
        boolean hasCornerRadiusAndPathNotSet = mMaskCornerRadius > 0f && mPath == null && mMaskRef == 0;
        // Cached until setMaskCornerRadius clears mPath; returning true never cancels the draw.
        if (hasCornerRadiusAndPathNotSet) {
            RectF rectF = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
            mPath = new Path();
            mPath.addRoundRect(rectF, mMaskCornerRadius, mMaskCornerRadius, Path.Direction.CW);
        }
        return true;
    }

    public void setContinueAnimating(boolean mContinueAnimating) {
        this.mContinueAnimating = mContinueAnimating;
    }

    public void setDidTouchCTA(boolean tappedCTA) {
        // A tap is not recorded while the view is set to continue animating.
        this.mDidTouchCTA = tappedCTA && !mContinueAnimating;
    }

    public void setInsets(ReadableMap insets){
        mInsets = new HashMap();
        if(insets != null){
            // Only numeric sides are kept; a missing or non-number side is left out and gets no
            // inset.
            if(insets.getType("top") == ReadableType.Number) {
                mInsets.put("top", insets.getInt("top"));
            }
            if(insets.getType("bottom") == ReadableType.Number) {
                mInsets.put("bottom", insets.getInt("bottom"));
            }
            if(insets.getType("left") == ReadableType.Number) {
                mInsets.put("left", insets.getInt("left"));
            }
            if(insets.getType("right") == ReadableType.Number) {
                mInsets.put("right", insets.getInt("right"));
            }
        }
    }

    public void setInsets(HashMap insets){
        mInsets = insets;
    }

    /**
     * This sets the corner radius for rounded rect of a spotlight.
     * @param maskCornerRadius corner radius value based on 160 dpi
     */
    public void setMaskCornerRadius(float maskCornerRadius){
        // Any call to setMaskCornerRadius will reset Window Path
        this.mPath = null;
        // scale the corner radius from 160 dpi to the display's xdpi
        Resources r = this.getContext().getResources();
        DisplayMetrics m = r.getDisplayMetrics();
        // Scales by xdpi/160; for example, with an xdpi of 320, a radius of 4 becomes 8 pixels.
        this.mMaskCornerRadius = (m.xdpi / 160f) * maskCornerRadius;

        // make sure this view knows to draw mask path on next render
        if(mViewTreeObserver == null) {
            // The listener is registered once, on the first call, with the observer that is
            // current at that time.
            mViewTreeObserver = getViewTreeObserver();
            mViewTreeObserver.addOnPreDrawListener(this);
        }
        this.invalidate();
    }

    /**
     * This sets the mask view reference to be used later in updateMaskLayout
     * Unlike the rounded rect spotlight, View references are calculated
     *
     * @param viewRef react tag of the component to use as reference for the mask + user tap testing
     */
    public void setMaskRef(int viewRef){
        this.mMaskRef = viewRef;
        // Re-measure the mask rect for the new reference.
        updateMaskLayout(true);
        this.invalidate();
    }

    /**
     * Register the native view ref of the mask that should serve as the mask cut-out window
     * @param mMaskView the view that should be reference for the mask layout
     */
    public void setMaskView(View mMaskView) {
        this.mMaskView = mMaskView;
        updateMaskLayout(true);
        // An interval of 0 posts the first spotlight run for the next loop pass.
        startAnimationAfterInterval(0);
    }

    public void startAnimationAfterInterval(int interval){
        // Posting is skipped while an animation runs or after a CTA tap, unless a fade is under
        // way; the pending run is removed first so only one is ever queued.
        if ((!mIsAnimating && !mDidTouchCTA) || mIsFading) {
            mHandler.removeCallbacks(mAnimationRunnable);
            mHandler.postDelayed(mAnimationRunnable, (long) interval);
        }
    }

    public void startFadeAnimation(boolean disappear){
        // mIsAnimating is also set, so a fade blocks a new spotlight run and a second fade until
        // its listener clears the flags.
        if(!mIsAnimating && (mFadeAnimator == null || !mIsFading)){
            // After a fade that is not a disappearance, the next spotlight run is started.
            mStartNextAnimation = !disappear;
            mFadeAnimator = ValueAnimator.ofFloat(0f, 1f);
            mFadeAnimator.setDuration(SPOTLIGHT_ANIM_FADE_DURATION);
            mFadeAnimator.addUpdateListener(mSpotlightFadeListener);
            mFadeAnimator.setStartDelay(0);
            mFadeAnimator.start();
            mIsFading = true;
            mIsAnimating = true;
        }

    }

    /**
     * Stops the scheduled spotlight animation and starts the fade animation,
     * rescheduling the spotlight if it should continue animating
     */
    public void stopRepeatingTask(boolean hasUserWorkAndIsViewBeingDismissed) {
        // do not set to true again if touched the button already.
        if(!mDidTouchCTA){
            // either the view is being dismissed or the spotlight animation is not running
            if(hasUserWorkAndIsViewBeingDismissed ||
            mHandler != null && mAnimationRunnable != null && !mIsAnimating) {
                // Only a dismissal records the tap, and only when the view is not set to keep
                // animating.
                if (hasUserWorkAndIsViewBeingDismissed) {
                    mDidTouchCTA = !mContinueAnimating;
                }
                mHandler.removeCallbacks(mAnimationRunnable);
                mIsAnimating = false;
                startFadeAnimation(hasUserWorkAndIsViewBeingDismissed);
            }
        }
        // Continuing clears the tap so that startAnimationAfterInterval is not blocked by it.
        if(mContinueAnimating) {
            // keep the CTA untouched so the spotlight keeps repeating
            mDidTouchCTA = false;
            startAnimationAfterInterval(SPOTLIGHT_ANIM_INTERVAL);
        }
    }

    void updateMaskLayout(final boolean startAnim){
        // Skipped while animating so the cutout rect does not move in the middle of an animation.
        if(this.mMaskRef != 0 && !mIsAnimating){
            if(reactContext != null) {
                // With a React context, resolve the view ref in a UI block of the UI manager;
                this.reactContext.getNativeModule(UIManagerModule.class).addUIBlock(new ResolveSpotlightRectBlock(this, startAnim));
            } else {
                // Without a React context, resolve the rect from the mask view directly
                resolveRectAndStartAnim(null, startAnim);
            }
        }
    }

}
