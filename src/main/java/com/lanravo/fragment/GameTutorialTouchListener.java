/*
 * Any touch stops the spotlight's repeating task with false and returns false so the view still
 * handles the touch; mSpotlightMaskedView must be non-null here.
 */
package com.lanravo.fragment;

import android.view.MotionEvent;
import android.view.View;

final class GameTutorialTouchListener implements View.OnTouchListener {

	private GameTutorialFragment fragment;
	
	GameTutorialTouchListener(GameTutorialFragment fragmentParam) {
		fragment = fragmentParam;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		fragment.mSpotlightMaskedView.stopRepeatingTask(false);
		return false;
	}
}
