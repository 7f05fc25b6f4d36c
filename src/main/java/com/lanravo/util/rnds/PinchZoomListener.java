/*
 * Handles pinch gestures for a DirectedScrollView. When a gesture starts, it pivots the view's
 * children on the gesture's focus point. On each scale step it multiplies the view's scaleFactor
 * by the detector's factor, reapplies scale and translation, and redraws.
 */
package com.lanravo.util.rnds;

import android.view.ScaleGestureDetector;

final class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    private DirectedScrollView scrollView;

    PinchZoomListener(DirectedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    private void applyTransforms() {
        if (scrollView.bouncesZoom) {
            scrollView.scaleChildren(false);
        } else {
            scrollView.clampAndScaleChildren(false);
        }

        if (scrollView.bounces) {
            scrollView.translateChildren(false);
        } else {
            scrollView.clampAndTranslateChildren(false);
        }

        scrollView.invalidate();
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        if (!scrollView.pinchGestureEnabled) {
            return false;
        }

        // The detector reports the change since the previous event, so multiplying builds up a
        // running total: a start of 1.0 followed by steps of 1.1 and 1.05 gives 1.155.
        scrollView.scaleFactor = scrollView.scaleFactor * detector.getScaleFactor();
        applyTransforms();

        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        float focusX = detector.getFocusX();
        float focusY = detector.getFocusY();

        scrollView.pivotChildren(focusX, focusY);
        applyTransforms();

        return true;
    }
}
