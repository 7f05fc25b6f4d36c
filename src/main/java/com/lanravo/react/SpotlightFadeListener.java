/*
 * Fades the spotlight by scaling SPOTLIGHT_ANIM_OPACITY by the remaining fraction and redrawing on
 * each frame; a fraction of 0.25 leaves three quarters. On the final frame, it clears the
 * animating and fading flags and starts any queued next animation at once.
 */
package com.lanravo.react;

import android.animation.ValueAnimator;

final class SpotlightFadeListener implements ValueAnimator.AnimatorUpdateListener {

  private SpotlightMaskedView spotlightView;

  SpotlightFadeListener(SpotlightMaskedView spotlightView) {
    this.spotlightView = spotlightView;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    spotlightView.mAnimOpacity = SpotlightMaskedView.SPOTLIGHT_ANIM_OPACITY * (1f - animation.getAnimatedFraction());
    spotlightView.invalidate();
    if (animation.getAnimatedFraction() == 1) {
      spotlightView.mIsAnimating = false;
      spotlightView.mIsFading = false;
      if (spotlightView.mStartNextAnimation) {
        spotlightView.mStartNextAnimation = false;
        // start the next animation with no delay
        spotlightView.startAnimationAfterInterval(0);
      }
    }
  }
}
