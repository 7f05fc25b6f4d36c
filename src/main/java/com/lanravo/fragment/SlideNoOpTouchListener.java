/*
 * Touch listener that never consumes an event, so the view keeps its usual touch handling; the
 * fragment argument is ignored.
 */
package com.lanravo.fragment;

import android.view.MotionEvent;
import android.view.View;

final class SlideNoOpTouchListener implements View.OnTouchListener {

	SlideNoOpTouchListener(FTUESlideFragment fragment) {
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		return false;
	}

}
