/*
 * Treats the back key on the trophy-claimed dialog like the claim button: it notifies the
 * listener, if one is set, and dismisses the dialog.
 */
package com.lanravo.fragment.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class TrophyClaimedKeyListener implements DialogInterface.OnKeyListener {
	
	private TrophyClaimedDialog dialog;
	
	TrophyClaimedKeyListener(TrophyClaimedDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.dialog.listener != null) {
				this.dialog.listener.onTrophyClaimClicked(this.dialog.trophy);
			}
			this.dialog.dismiss();
		}
		// Returning true for every key consumes all key events, so no key reaches the dialog's
		// default handling.
		return true;
	}
	
}
