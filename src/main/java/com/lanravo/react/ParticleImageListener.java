/*
 * Fresco listener that, once the final image is set, hands its bitmap to the ParticleView, hides
 * the view's own drawable and builds the particle system.
 */
package com.lanravo.react;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.ImageInfo;

final class ParticleImageListener extends BaseControllerListener<ImageInfo> {

  private ParticleView particleView;

  ParticleImageListener(ParticleView particleView) {
    this.particleView = particleView;
  }

  @Override
  public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
    // The cast assumes a static bitmap image, and mBitmap is set before setupParticleSystem is
    // called.
    particleView.mBitmap = ((CloseableBitmap)imageInfo).getUnderlyingBitmap();
    particleView.mImageView.getDrawable().setVisible(false, false);
    particleView.setupParticleSystem();
  }
}
