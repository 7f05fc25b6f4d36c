/*
 * UI block that builds the clip path for a MaskedView. Each React tag in mMaskRefs is resolved to
 * a view, and that view's bounds are expressed relative to the masked view's screen position. The
 * union of those bounds, shrunk by optional dp insets, becomes one rounded rectangle. The result
 * is stored in mPath and the view is invalidated to redraw it; when no tag resolves, the previous
 * path stays.
 */
package com.lanravo.react;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.facebook.react.bridge.ReadableType;
import com.facebook.react.uimanager.IllegalViewOperationException;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIBlock;
import com.lanravo.activity.HomeActivity;
import com.lanravo.util.ExtraDimensionsModule;

import java.util.ArrayList;

final class MaskPathBlock implements UIBlock {

  private MaskedView maskedView;

  MaskPathBlock(MaskedView maskedView) {
    this.maskedView = maskedView;
  }

  @Override
  public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
    Path maskPath = new Path();
    maskPath.setFillType(Path.FillType.EVEN_ODD);
    ArrayList<Rect> maskedRefRectRelativeList = new ArrayList<>();
    float statusBarHeight;
    statusBarHeight = (Float)maskedView.reactContext
        .getNativeModule(ExtraDimensionsModule.class)
        .getConstants()
        .get("STATUS_BAR_HEIGHT");
    HomeActivity activity = HomeActivity.getHomeActivity();
    WindowManager wm = activity.getWindowManager();
    DisplayMetrics metrics = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(metrics);
    for (int i = 0; i < maskedView.mMaskRefs.size(); i++) {
      // Entries that are not numbers are skipped, as are tags the hierarchy manager cannot resolve
      // and null views.
      if (maskedView.mMaskRefs.getType(i) != ReadableType.Number) {
        continue;
      }
      View view = null;
      try {
        view = nativeViewHierarchyManager.resolveView(maskedView.mMaskRefs.getInt(i));
      }
      catch (IllegalViewOperationException e) {
        e.printStackTrace();
        continue;
      }
      int[] maskViewLocation = new int[2];
      maskedView.getLocationOnScreen(maskViewLocation);
      int x = maskViewLocation[0];
      int y = maskViewLocation[1];
      if (view == null) {
        continue;
      }
      int[] viewLocation = new int[2];
      view.getLocationOnScreen(viewLocation);
      int viewX = viewLocation[0];
      int viewY = viewLocation[1];
      // For example, a masked view at screen (0, 100) and a target at (30, 160) sized 40 by 20
      // give Rect(30, 60, 70, 80).
      int leftRel = viewX - x;
      int topRel = viewY - y;
      maskedRefRectRelativeList.add(new Rect(leftRel, topRel, leftRel + view.getWidth(), topRel + view.getHeight()));
    }
    if (maskedRefRectRelativeList.size() > 0) {
      // The first rect doubles as the accumulator, so union grows it in place. Rects (0,0,100,50)
      // and (20,40,200,120) give (0,0,200,120).
      Rect maskedAreaRect = maskedRefRectRelativeList.get(0);
      for (Rect r : maskedRefRectRelativeList) {
        maskedAreaRect.union(r);
      }
      if (maskedView.mInsets != null) {
        if (maskedView.mInsets.getType("top") == ReadableType.Number) {
          // Insets are in dp and are scaled by the display density, so a top inset of 8 at density
          // 2.0 moves the top down 16 pixels. Positive insets shrink the rect from each side.
          maskedAreaRect.top += (int)((float)(maskedView.mInsets.getInt("top")) * metrics.density);
        }
        if (maskedView.mInsets.getType("bottom") == ReadableType.Number) {
          maskedAreaRect.bottom = (int)(maskedAreaRect.bottom - (float)(maskedView.mInsets.getInt("bottom")) * metrics.density);
        }
        if (maskedView.mInsets.getType("left") == ReadableType.Number) {
          maskedAreaRect.left += (int)((float)(maskedView.mInsets.getInt("left")) * metrics.density);
        }
        if (maskedView.mInsets.getType("right") == ReadableType.Number) {
          maskedAreaRect.right -= (int)((float)(maskedView.mInsets.getInt("right")) * metrics.density);
        }
      }
      maskPath.addRoundRect(new RectF(maskedAreaRect), maskedView.mMaskCornerRadius, maskedView.mMaskCornerRadius, Path.Direction.CW);
      maskedView.mPath = maskPath;
      maskedView.invalidate();
    }
  }
}
