/*
 * Tutorial button handler that tells the dialog's listener, when one is set, that the tutorial was
 * clicked, and then dismisses the dialog either way.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

final class TrophyTutorialClickListener implements View.OnClickListener {
	
	private TrophyTutorialDialog dialog;

	TrophyTutorialClickListener(TrophyTutorialDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
        if (dialog.listener != null) {
        	dialog.listener.onTrophyTutorialClicked();
        }
        dialog.dismiss();
	}
	
}
