/*
 * UI block that resolves a React tag to a SpotlightMaskedView and passes it, with the options map,
 * the allowTouch flag and the callback, to SpotlightMaskedViewManager.verifyTouchLocation.
 */
package com.lanravo.react;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.IllegalViewOperationException;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIBlock;

final class VerifyTouchLocationBlock implements UIBlock {

  private int viewTag;
  private ReadableMap map;
  private boolean allowTouch;
  private Callback callback;

  VerifyTouchLocationBlock(int viewTag, ReadableMap map, boolean allowTouch, Callback callback) {
    this.viewTag = viewTag;
    this.map = map;
    this.allowTouch = allowTouch;
    this.callback = callback;
  }

  @Override
  public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
    try {
      SpotlightMaskedView view = (SpotlightMaskedView)nativeViewHierarchyManager.resolveView(viewTag);
      SpotlightMaskedViewManager.verifyTouchLocation(view, map, allowTouch, callback);
    }
    catch (IllegalViewOperationException e) {
      // An unresolvable tag only prints the stack trace, and this block then never invokes the
      // callback.
      e.printStackTrace();
    }
  }
}
