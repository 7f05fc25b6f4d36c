/*
 * Shows an image only while its animation runs and hides it with GONE when the animation ends.
 */
package com.lanravo.fragment.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

final class ZGiftImageVisibilityListener extends AnimatorListenerAdapter {
    private ImageView imageView;

    ZGiftImageVisibilityListener(ZGiftAnimationDialog dialog, ImageView view) {
        this.imageView = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The pivot is set to the view's bottom-right corner when the animation starts, so any
        // scaling or rotation in the animation is anchored there.
        this.imageView.setPivotY((float) this.imageView.getHeight());
        this.imageView.setPivotX((float) this.imageView.getWidth());
        this.imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.imageView.setVisibility(View.GONE);
    }
}
