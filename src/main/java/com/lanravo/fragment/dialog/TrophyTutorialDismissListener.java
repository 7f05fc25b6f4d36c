/*
 * Closes the trophy tutorial dialog without notifying its listener, unlike the tutorial click
 * handler.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

final class TrophyTutorialDismissListener implements View.OnClickListener {
	
	private TrophyTutorialDialog dialog;

	TrophyTutorialDismissListener(TrophyTutorialDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
	
}
