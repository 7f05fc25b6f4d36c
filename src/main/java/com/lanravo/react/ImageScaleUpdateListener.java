/*
 * Copies each frame of a float ValueAnimator into both the X and Y scale of an ImageView, so the
 * image scales uniformly about its pivot.
 */
package com.lanravo.react;

import android.animation.ValueAnimator;
import android.widget.ImageView;

final class ImageScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  private ImageView imageView;

  ImageScaleUpdateListener(ImageView imageView) {
    this.imageView = imageView;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    Float progress = (Float)animation.getAnimatedValue();
    imageView.setScaleX(progress);
    imageView.setScaleY(progress);
  }
}
