/*
 * Positive-button handler for welcome-screen error dialogs. It retries whichever step failed,
 * chosen first by the dialog's message text and then by the error's kind.
 */
package com.lanravo.fragment;

import com.lanravo.api.ApiClient;
import com.lanravo.fragment.dialog.GeneralAlertDialog.NoticeDialogListener;

import retrofit.RetrofitError;
import retrofit.LanravoError;
import android.support.v4.app.DialogFragment;

final class WelcomeErrorDialogListener implements NoticeDialogListener {
	private WelcomeFragment fragment;

	private String message;
	private LanravoError error;

	WelcomeErrorDialogListener(WelcomeFragment frag, String strMessage,
			final LanravoError errorRetro) {
		fragment = frag;
		message = strMessage;
		error = errorRetro;

	}

	@Override
	public void onDialogPositiveClick(DialogFragment dialog) {
		// message must be non-null. The two literals must equal those that GameSettingsCallback
		// and MopubAdUnitsCallback pass, and each retry reuses the fragment's original callback.
		if (message.equals("Error getting MoPub settings")) {
			dialog.dismiss();
			fragment.mLanravoApi.getMoPubUnits(fragment.mMopubCallback);
		} else if (message.equals("Error getting Game Settings")) {
			dialog.dismiss();
			fragment.mLanravoApi.getSettings(fragment.mSettingCallback);
		} else if (error instanceof RetrofitError
				&& error.getKind() == RetrofitError.Kind.NETWORK) {
			dialog.dismiss();
			// Network errors retry user creation only while no user exists yet. Any other case
			// leaves the dialog open.
			if (!fragment.userCreated) {
				ApiClient.getInstance(fragment.mActivity).createUserAndLogIn(
						fragment.mCompletionCallback(fragment.mActivity), fragment.mActivity);
			}
		}
	}

	@Override
	public void onDialogNegativeClick(DialogFragment dialog) {
		dialog.dismiss();
	}
}
