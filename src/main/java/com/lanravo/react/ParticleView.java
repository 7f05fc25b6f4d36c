package com.lanravo.react;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

/**
 * Shows an image and, once its bitmap is loaded, a burst of copies of it that fly out from the
 * centre, fall and fade.
 */
public class ParticleView extends FrameLayout {
  private static final int PARTICLE_COUNT = 24;
  private static final long LIFETIME_MILLIS = 1500L;
  private static final float GRAVITY = 0.0015f; // px per ms squared, scaled by the view height

  ImageView mImageView;
  Bitmap mBitmap;
  private final Random random = new Random();
  private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
  private float[] velocityX;
  private float[] velocityY;
  private long startTime = -1;

  public ParticleView(Context context) {
    super(context);
    mImageView = new ImageView(context);
    addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    setWillNotDraw(false);
  }

  /**
   * Gives every particle a random direction and speed and starts the animation.
   */
  void setupParticleSystem() {
    velocityX = new float[PARTICLE_COUNT];
    velocityY = new float[PARTICLE_COUNT];
    for (int i = 0; i < PARTICLE_COUNT; i++) {
      double angle = random.nextDouble() * 2 * Math.PI;
      // Speeds range from 0.2 to 0.6 px per ms, so a particle drifts 300 to 900 px over the 1500
      // ms lifetime before gravity.
      float speed = 0.2f + random.nextFloat() * 0.4f;
      velocityX[i] = (float) Math.cos(angle) * speed;
      velocityY[i] = (float) Math.sin(angle) * speed;
    }
    // Resetting the start time makes the first drawn frame time zero, rather than the time of this
    // call.
    startTime = -1;
    postInvalidateOnAnimation();
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    // Nothing is drawn until both the bitmap and the velocities from setupParticleSystem exist.
    if (mBitmap == null || velocityX == null) {
      return;
    }
    long now = System.currentTimeMillis();
    if (startTime < 0) {
      startTime = now;
    }
    long elapsed = now - startTime;
    if (elapsed > LIFETIME_MILLIS) {
      // Clearing the velocities ends the burst and stops the frame requests; another burst needs
      // setupParticleSystem again.
      velocityX = null;
      return;
    }
    // Fades linearly from 255 to 0; at 750 ms the alpha is 127.
    paint.setAlpha((int) (255 * (1 - (float) elapsed / LIFETIME_MILLIS)));
    float originX = (getWidth() - mBitmap.getWidth()) / 2f;
    float originY = (getHeight() - mBitmap.getHeight()) / 2f;
    // For example, with a height of 1000 px at 1000 ms: 0.0015 × 1000 × 1000 × 1000 / 1000 = 1500
    // px of fall.
    float fall = GRAVITY * elapsed * elapsed * getHeight() / 1000f;
    for (int i = 0; i < velocityX.length; i++) {
      canvas.drawBitmap(mBitmap, originX + velocityX[i] * elapsed, originY + velocityY[i] * elapsed + fall, paint);
    }
    // Requests the next frame so the burst keeps moving until its lifetime ends.
    postInvalidateOnAnimation();
  }
}
