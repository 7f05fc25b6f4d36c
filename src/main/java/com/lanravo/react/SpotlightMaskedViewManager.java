package com.lanravo.react;

import android.content.Context;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 *  This is a react wrapper to provide the view with known calculations for the spotlight protocol based on the framework api.
 */
@SuppressWarnings("WeakerAccess")
class SpotlightMaskedViewManager extends ViewGroupManager<SpotlightMaskedView> {
    /**
     * Static, so it holds the context of the most recently created view; getDisplayDensity and
     * onSpotlightMaskTouch use it and throw if no view was created yet.
     */
    private static ThemedReactContext mReactContext;
    public static final String X_COORDINATE = "x";
    public static final String Y_COORDINATE = "y";

    @Override
    protected SpotlightMaskedView createViewInstance(ThemedReactContext reactContext) {
        mReactContext = reactContext;
        return new SpotlightMaskedView(reactContext);
    }

    @Override
    public String getName() {
        return "RNSpotlightMaskedView";
    }

    @ReactProp(name = "continueAnimating")
    public void setContinueAnimating(SpotlightMaskedView mv, boolean continueAnimating) {
        mv.setContinueAnimating(continueAnimating);
    }

    /**
     * The insets react property shrinks the measured rect of the mask by the given
     * amount on each side.
     *
     * @param maskView the native view for which we need to set the constraint bounds for the rect of the mask spotlight
     * @param insets the react argument to control the bounds of the calculated rect from the incoming view react ref
     */
    @ReactProp(name = "insets", customType = "insets")
    public void setInsets(SpotlightMaskedView maskView, ReadableMap insets) {
        maskView.setInsets(insets);
    }

    /**
     * Propagates the corner radius prop to the view.
     * @param mv MaskedView instance
     * @param cornerRadius corner radius property
     */
    @ReactProp(defaultFloat = 0f, name = "cornerRadius")
    public void setMaskCornerRadius(SpotlightMaskedView mv, float cornerRadius) {
        mv.setMaskCornerRadius(cornerRadius);
    }

    /**
     * setMaskRef prop exposes the means to measure and track for the given mask view react.Ref
     *
     * @param mv        Masked View instance
     * @param viewRef       The Ref tag of the mask view
     */
    @ReactProp(name = "maskRef", customType = "viewArray")
    public void setMaskRef(SpotlightMaskedView mv, int viewRef){
        mv.setMaskRef(viewRef);
    }

    private static float getDisplayDensity(){
        DisplayMetrics m = new DisplayMetrics();
        WindowManager wm = (WindowManager) mReactContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(m);
        return m.density;
    }

    /**
    * Schedules a UI block that checks whether the touch point is inside the spotlight cutout rectangle
    */
    static void onSpotlightMaskTouch(int spotlightMaskTag, ReadableMap point, boolean continueAnimating, Callback didHitCallback){
        // Invalid input is ignored without a call to the callback, so JavaScript gets no result.
        if(spotlightMaskTag != 0 && point != null && point.hasKey(X_COORDINATE) && point.hasKey(Y_COORDINATE) && didHitCallback != null){
            UIManagerModule uiManager = mReactContext.getNativeModule(UIManagerModule.class);
            uiManager.addUIBlock(new VerifyTouchLocationBlock(spotlightMaskTag, point, continueAnimating, didHitCallback));
        }
    }

    static void verifyTouchLocation(SpotlightMaskedView smv, ReadableMap point, boolean continueAnimating, Callback didHitCallback){
        if(smv != null){
            float pxToDpFactor = getDisplayDensity();
            // The JavaScript point is in dp and is multiplied by the density into pixels; for
            // example, 100 at a density of 3 becomes 300 pixels.
            float x = (float)(point.getDouble(X_COORDINATE) * pxToDpFactor);
            float y = (float)(point.getDouble(Y_COORDINATE) * pxToDpFactor);
            // Remeasures without starting an animation; when it runs through a UI block, the rect
            // used below may still be the previous one.
            smv.updateMaskLayout(false);
            RectF rectF = smv.getMaskCutoutRectF();
            boolean contained = (rectF != null && rectF.contains(x, y));
            if(contained){
                // the touch hit the cutout rect
                smv.setContinueAnimating(continueAnimating);
                smv.stopRepeatingTask(true);
                didHitCallback.invoke();
            } else {
                // only stop the repeating task
                smv.stopRepeatingTask(false);
            }
        }
    }
}
