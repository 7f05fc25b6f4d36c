/*
 * UI block that resolves a React view tag and asks the input method manager to restart input on
 * that view, so the keyboard picks up changed input settings.
 */
package com.lanravo.react;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIBlock;
import com.lanravo.activity.HomeActivity;

final class RestartInputBlock implements UIBlock {

  private int viewTag;

  RestartInputBlock(LanravoModule module, int viewTag) {
    this.viewTag = viewTag;
  }

  @Override
  public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
    HomeActivity homeActivity = HomeActivity.getHomeActivity();
    InputMethodManager inputMethodManager = (InputMethodManager)homeActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
    // getSystemService may return null, in which case nothing happens.
    if (inputMethodManager != null) {
      inputMethodManager.restartInput(nativeViewHierarchyManager.resolveView(viewTag));
    }
  }
}
