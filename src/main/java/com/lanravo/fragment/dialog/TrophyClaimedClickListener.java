/*
 * Claim button handler that notifies the dialog's listener, if one is set, with the dialog's
 * trophy, and then always dismisses the dialog.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

final class TrophyClaimedClickListener implements View.OnClickListener {
	
	private TrophyClaimedDialog dialog;

	TrophyClaimedClickListener(TrophyClaimedDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (dialog.listener != null) {
			dialog.listener.onTrophyClaimClicked(dialog.trophy);
		}
		dialog.dismiss();
	}
	
}
