/*
 * Feeds each frame of a float ValueAnimator into an ImageView's alpha, so an animator running from
 * 0 to 1 fades the image in.
 */
package com.lanravo.react;

import android.animation.ValueAnimator;
import android.widget.ImageView;

final class AlphaAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

  private ImageView imageView;

  AlphaAnimatorListener(ImageView imageView) {
    this.imageView = imageView;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    Float progress = (Float)animation.getAnimatedValue();
    imageView.setAlpha(progress.floatValue());
  }
}
