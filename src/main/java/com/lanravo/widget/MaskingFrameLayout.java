package com.lanravo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.widget.FrameLayout;

/**
 * A frame that paints a color over everything behind its children except the given areas, which
 * stay see-through. The areas are in window coordinates, as getGlobalVisibleRect gives them.
 */
public class MaskingFrameLayout extends FrameLayout {
	private final int maskColor;
	private final Rect[] maskAreas;
	private final Rect local = new Rect();
	private final int[] location = new int[2];

	public MaskingFrameLayout(Context context, int maskColor, Rect... maskAreas) {
		super(context);
		this.maskColor = maskColor;
		this.maskAreas = maskAreas;
	}

	@Override
	@SuppressWarnings("deprecation")
	protected void dispatchDraw(Canvas canvas) {
		canvas.save();
		if (maskAreas != null) {
			// The areas are in window coordinates, so this view's window position is subtracted.
			// For example, an area with left 100 on a view at x 40 clips from 60.
			getLocationInWindow(location);
			for (Rect area : maskAreas) {
				if (area != null) {
					local.set(area);
					local.offset(-location[0], -location[1]);
					canvas.clipRect(local, Region.Op.DIFFERENCE);
				}
			}
		}
		// The color is drawn before the children, so they are never masked; save and restore keep
		// the clips off them.
		canvas.drawColor(maskColor);
		canvas.restore();
		super.dispatchDraw(canvas);
	}
}
