package com.lanravo.fragment;

import android.support.v4.a.n;

import com.lanravo.fragment.dialog.GeneralAlertDialog;

final class TrophiesRetryListener implements GeneralAlertDialog.NoticeDialogListener {
	
	private TrophiesCallback trophiesCallback;
	
	TrophiesRetryListener(TrophiesCallback trophiesCallbackParam) {
		trophiesCallback = trophiesCallbackParam;
	}

	@Override
	public final void onDialogNegativeClick(n dialog) {
	}

	@Override
	public final void onDialogPositiveClick(n dialog) {
		dialog.dismiss();
		// Retry fetches the trophies again and also checks the profile again.
		trophiesCallback.fragment.getTrophies();
		trophiesCallback.fragment.checkUserProfile();
	}

}
