/*
 * Runs when the gift animation ends: it drops the stored animations, tells the optional listener
 * the animation is complete, then closes the dialog.
 */
package com.lanravo.fragment.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ZGiftAnimationEndListener extends AnimatorListenerAdapter {
    private ZGiftAnimationDialog dialog;

    ZGiftAnimationEndListener(ZGiftAnimationDialog d) {
        this.dialog = d;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.dialog.mAnimations = null;
        if (this.dialog.mListener != null) {
            this.dialog.mListener.onZGiftAnimationComplete();
        }
        // dismissAllowingStateLoss avoids the exception a normal dismiss throws if the activity
        // state was already saved when the animation finishes.
        this.dialog.dismissAllowingStateLoss();
    }
}
