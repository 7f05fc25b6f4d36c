/*
 * Submit handler for the update password dialog. It validates the new password locally, then sends
 * a patch holding the new and current passwords.
 */
package com.lanravo.fragment.dialog;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.lanravo.api.UserApi;
import com.lanravo.util.PasswordValidation;

final class UpdatePasswordClickListener implements View.OnClickListener {
	private UpdatePasswordDialog dialog;
	/**
	 * Captured once when the listener is built and reused for both the alert and the progress
	 * modal.
	 */
	private FragmentManager fragmentManager;

	UpdatePasswordClickListener(UpdatePasswordDialog d) {
		this.dialog = d;
		this.fragmentManager = d.getFragmentManager();
	}

	@Override
	public void onClick(View v) {
		// Validate the password with password rules
		String pass = this.dialog.mUpdatedPassword.getText().toString();
		Boolean rulesValid = PasswordValidation.isValid(pass);

		if (!rulesValid) {
			// Get the error message for the failed rules
			String message = this.dialog.getString(PasswordValidation.getErrorMessageResourceId());
			GeneralAlertDialog dialog = GeneralAlertDialog.newInstance(message, false, true);
			dialog.show(this.fragmentManager);
		} else {
			// Rules are valid, make the api call and update the password
			UserApi.UserPatch patch = new UserApi.UserPatch();
			patch.password = this.dialog.mUpdatedPassword.getText().toString();
			patch.old_password = this.dialog.mCurrentPassword.getText().toString();
			// The progress modal goes up before the network call; the user id comes from the
			// stored preferences' user.
			ProgressModalDialog.show(this.fragmentManager);

			this.dialog.mUserApi.updateUser(this.dialog.mPrefs.getUser().getId(), patch, this.dialog.getUpdateUserCallback());
		}
	}
}
