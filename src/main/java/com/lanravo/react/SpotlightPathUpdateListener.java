/*
 * Animates the spotlight hole. On each frame, it asks the view for the rectangle at the current
 * fraction, replaces mPath with an even-odd rounded rectangle of it using mMaskCornerRadius, and
 * redraws.
 */
package com.lanravo.react;

import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.RectF;

final class SpotlightPathUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  private SpotlightMaskedView spotlightView;

  SpotlightPathUpdateListener(SpotlightMaskedView spotlightView) {
    this.spotlightView = spotlightView;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // Frames that arrive after mIsAnimating was cleared leave the path untouched.
    if (!spotlightView.mIsAnimating) {
      return;
    }
    if (spotlightView.mPath != null) {
      spotlightView.mPath.reset();
    }
    RectF dst = spotlightView.getEvaluatedRectangle(animation.getAnimatedFraction());
    // create the hole
    Path holeHole = new Path();
    holeHole.setFillType(Path.FillType.EVEN_ODD);
    holeHole.addRoundRect(dst, spotlightView.mMaskCornerRadius, spotlightView.mMaskCornerRadius, Path.Direction.CW);
    spotlightView.mPath = holeHole;
    spotlightView.invalidate();
    // The final frame clears mIsAnimating, so any later update calls return early.
    if (animation.getAnimatedFraction() == 1) {
      spotlightView.mIsAnimating = false;
    }
  }
}
