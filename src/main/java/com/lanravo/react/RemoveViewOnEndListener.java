/*
 * Animator listener that hides an ImageView and removes it from its FrameLayout when the animation
 * ends; start, cancel and repeat do nothing.
 */
package com.lanravo.react;

import android.animation.Animator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

final class RemoveViewOnEndListener implements Animator.AnimatorListener {

  private ImageView imageView;
  private FrameLayout layout;

  RemoveViewOnEndListener(ImageView imageView, FrameLayout layout) {
    this.imageView = imageView;
    this.layout = layout;
  }

  @Override
  public void onAnimationStart(Animator animation) {

  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // Android also calls onAnimationEnd after a cancel, so a cancelled animation removes the view
    // too.
    imageView.setVisibility(View.GONE);
    layout.removeView(imageView);

  }

  @Override
  public void onAnimationCancel(Animator animation) {

  }

  @Override
  public void onAnimationRepeat(Animator animation) {

  }
}
