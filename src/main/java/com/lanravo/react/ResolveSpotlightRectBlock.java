/*
 * UI block that hands the native view hierarchy manager and the animate flag to
 * SpotlightMaskedView.resolveRectAndStartAnim when the UI manager executes it.
 */
package com.lanravo.react;

import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIBlock;

final class ResolveSpotlightRectBlock implements UIBlock {

  private boolean animate;
  private SpotlightMaskedView spotlightView;

  ResolveSpotlightRectBlock(SpotlightMaskedView spotlightView, boolean animate) {
    this.spotlightView = spotlightView;
    this.animate = animate;
  }

  @Override
  public void execute(NativeViewHierarchyManager nvhm) {
    spotlightView.resolveRectAndStartAnim(nvhm, animate);
  }
}
