/*
 * Consumes every touch on the view it is attached to by returning true, so the view's own touch
 * handling never runs.
 */
package com.lanravo.fragment;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {
	ConsumeTouchListener(PickAvatarFragment fragment) {
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		return true;
	}
}
