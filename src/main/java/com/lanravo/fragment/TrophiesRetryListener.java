/*
 * Retry handler for TrophiesCallback's error dialog: confirming dismisses the dialog, requests the
 * trophies again through getTrophies and rechecks the user profile, while declining does nothing,
 * so no further request is made.
 */
package com.lanravo.fragment;

import android.support.v4.app.DialogFragment;

import com.lanravo.fragment.dialog.GeneralAlertDialog;

final class TrophiesRetryListener implements GeneralAlertDialog.NoticeDialogListener {
	
	private TrophiesCallback trophiesCallback;
	
	TrophiesRetryListener(TrophiesCallback trophiesCallbackParam) {
		trophiesCallback = trophiesCallbackParam;
	}

	@Override
	public final void onDialogNegativeClick(DialogFragment dialog) {
	}

	@Override
	public final void onDialogPositiveClick(DialogFragment dialog) {
		dialog.dismiss();
		trophiesCallback.fragment.getTrophies();
		trophiesCallback.fragment.checkUserProfile();
	}

}
