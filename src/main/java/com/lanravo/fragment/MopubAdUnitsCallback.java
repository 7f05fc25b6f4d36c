/*
 * Stores fetched MoPub ad units and decrements the welcome fragment's proceedCounter, which it
 * shares with GameSettingsCallback. Reaching zero or below starts loadFTUE.
 */
package com.lanravo.fragment;

import com.lanravo.api.LanravoCallback;
import com.lanravo.model.MoPubAdUnits;

import retrofit.LanravoError;
import android.support.v4.app.FragmentActivity;

final class MopubAdUnitsCallback extends LanravoCallback<MoPubAdUnits[]> {
	private WelcomeFragment fragment;
	MopubAdUnitsCallback(WelcomeFragment frag, FragmentActivity _activity) {
		super(_activity);
		fragment = frag;
	}
	@Override
	public void success(MoPubAdUnits[] settings) {
		fragment.prefGlobal.updateMopubAdUnits(settings);
		fragment.proceedCounter--;
		if (fragment.proceedCounter <= 0) fragment.loadFTUE();
	}
	@Override
	public void failure(LanravoError error) {
		// Failure leaves the counter untouched. WelcomeErrorDialogListener matches this exact
		// message to retry getMoPubUnits.
		fragment.showErrorDialog("Error getting MoPub settings", null);
	}
}
