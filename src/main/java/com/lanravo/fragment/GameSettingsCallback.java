/*
 * Stores fetched game settings and counts down the welcome fragment's shared proceedCounter.
 */
package com.lanravo.fragment;

import com.lanravo.model.SettingCell;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class GameSettingsCallback implements Callback<SettingCell[]> {
	private WelcomeFragment fragment;
	GameSettingsCallback(WelcomeFragment frag) {
		fragment = frag;
	}
	@Override
	public void success(SettingCell[] settings, Response response) {
		fragment.prefGlobal.updateSettings(settings);
		// MopubAdUnitsCallback decrements the same counter. Whichever request finishes last,
		// bringing the counter to zero or below, starts loadFTUE.
		fragment.proceedCounter--;

		if (fragment.proceedCounter <= 0) fragment.loadFTUE();
	}
	@Override
	public void failure(RetrofitError error) {
		// The counter is left untouched here. WelcomeErrorDialogListener matches this exact
		// message to retry getSettings.
		fragment.showErrorDialog("Error getting Game Settings", null);
	}
}
