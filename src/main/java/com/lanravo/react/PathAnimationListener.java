/*
 * Moves an ImageView along a Path. Each animated value is taken as a fraction of the path length,
 * and the point at that distance becomes the view's X and Y.
 */
package com.lanravo.react;

import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.widget.ImageView;

final class PathAnimationListener implements ValueAnimator.AnimatorUpdateListener {

  private Path path;
  private ImageView imageView;
  private float[] position;

  PathAnimationListener(Path path, ImageView imageView) {
    this.path = path;
    this.imageView = imageView;
    position = new float[2];
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    Float progress = (Float)animation.getAnimatedValue();
    final PathMeasure pathMeasure = new PathMeasure(path, false);
    float length = pathMeasure.getLength();
    // For example, a length of 300 and a value of 0.5 place the view at the point 150 along the
    // path; the position array is reused across frames.
    pathMeasure.getPosTan(progress * length, position, null);
    imageView.setX(position[0]);
    imageView.setY(position[1]);
  }
}
