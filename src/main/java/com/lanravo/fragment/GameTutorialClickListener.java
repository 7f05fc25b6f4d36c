/*
 * Handles a tutorial button press: it stops the spotlight view's repeating task if that view
 * exists, then either dismisses the tutorial or, for a start-game button, calls
 * ReactVersusManagerModule.executeGameStartRunnable without dismissing.
 */
package com.lanravo.fragment;

import android.view.View;

import com.lanravo.react.ReactVersusManagerModule;

final class GameTutorialClickListener implements View.OnClickListener {
	
	private GameTutorialFragment fragment;
	private boolean startGame;
	
	GameTutorialClickListener(GameTutorialFragment fragmentParam, boolean startGameParam) {
		fragment = fragmentParam;
		startGame = startGameParam;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.mSpotlightMaskedView != null) {
			fragment.mSpotlightMaskedView.stopRepeatingTask(true);
		}
		if (!startGame) {
			fragment.dismiss();
		} else {
			ReactVersusManagerModule.executeGameStartRunnable();
		}
	}
}
