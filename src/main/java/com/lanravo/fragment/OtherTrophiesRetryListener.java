package com.lanravo.fragment;

import android.support.v4.a.n;

import com.lanravo.fragment.dialog.GeneralAlertDialog;

final class OtherTrophiesRetryListener implements GeneralAlertDialog.NoticeDialogListener {
	
	private OtherTrophiesCallback callback;
	
	OtherTrophiesRetryListener(OtherTrophiesCallback callbackParam) {
		callback = callbackParam;
	}
	
	@Override
	public final void onDialogNegativeClick(n dialog) {
	}
	
	@Override
	public final void onDialogPositiveClick(n dialog) {
		dialog.dismiss();
		// Retry starts again from updateMyTrophies, with the activity stored in the callback.
		callback.fragment.updateMyTrophies(callback.activity);
		callback.fragment.checkUserProfile();
	}
}
