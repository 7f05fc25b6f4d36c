/*
 * After the initial settings load, clears the local database and starts the game-settings and
 * MoPub requests, whose callbacks share the welcome fragment's proceedCounter.
 */
package com.lanravo.fragment;

import com.lanravo.api.LanravoCallback;
import com.lanravo.db.LanravoDBHelper;

import retrofit.RetrofitError;
import retrofit.LanravoError;
import android.support.v4.app.FragmentActivity;

final class WelcomeSettingsCallback extends LanravoCallback {
	private WelcomeFragment fragment;
	private FragmentActivity activity;

	WelcomeSettingsCallback(WelcomeFragment frag, FragmentActivity _activity, FragmentActivity parent) {
		super(_activity);
		fragment = frag;
		activity = parent;
	}
	@Override
	public void success(Object gameSettings) {
		// Skipped when the parent activity is missing or finishing.
		if (activity == null || activity.isFinishing()) return;

		LanravoDBHelper db = LanravoDBHelper.getInstance(activity);
		db.clearDBOnExists();
		fragment.mLanravoApi.getSettings(fragment.mSettingCallback);
		fragment.mLanravoApi.getMoPubUnits(fragment.mMopubCallback);
	}
	@Override
	public void failure(LanravoError error) {
		error.printStackTrace();
		if (error instanceof RetrofitError) {
			// An empty message makes WelcomeErrorDialogListener fall through to its network-error
			// retry branch.
			fragment.showErrorDialog("", error);
		}
	}
}
