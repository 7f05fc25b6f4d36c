/*
 * Shows the animator's current value as the footer text on each frame; concatenating with "" turns
 * a value such as 42 into "42".
 */
package com.lanravo.fragment.dialog;

import android.animation.ValueAnimator;

final class ZGiftFooterUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private ZGiftAnimationDialog dialog;

    ZGiftFooterUpdateListener(ZGiftAnimationDialog d) {
        this.dialog = d;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.dialog.mFooterZ.setText("" + animation.getAnimatedValue());
    }
}
