/*
 * Retry handler for OtherTrophiesCallback's error dialog: confirming dismisses the dialog,
 * refreshes the trophies using the callback's activity and rechecks the user profile, while
 * declining does nothing.
 */
package com.lanravo.fragment;

import android.support.v4.app.DialogFragment;

import com.lanravo.fragment.dialog.GeneralAlertDialog;

final class OtherTrophiesRetryListener implements GeneralAlertDialog.NoticeDialogListener {
	
	private OtherTrophiesCallback callback;
	
	OtherTrophiesRetryListener(OtherTrophiesCallback callbackParam) {
		callback = callbackParam;
	}
	
	@Override
	public final void onDialogNegativeClick(DialogFragment dialog) {
	}
	
	@Override
	public final void onDialogPositiveClick(DialogFragment dialog) {
		dialog.dismiss();
		callback.fragment.updateMyTrophies(callback.activity);
		callback.fragment.checkUserProfile();
	}
}
