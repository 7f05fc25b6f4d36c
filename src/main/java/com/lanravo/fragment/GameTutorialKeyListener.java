/*
 * Returning true for a key event keeps the dialog from applying its own handling to that event;
 * the fragment argument is not kept.
 */
package com.lanravo.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class GameTutorialKeyListener implements DialogInterface.OnKeyListener {
	
	GameTutorialKeyListener(GameTutorialFragment fragment) {
	}
	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {        
		// Consumes back key events other than the key-down
		return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_DOWN;
	}
}
