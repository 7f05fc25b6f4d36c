/*
 * Handles the server reply to the user update sent after an avatar change in PickAvatarFragment.
 * On success it stores the returned User in the fragment and in its preferences. On failure it
 * shows an error alert and logs. Both paths dismiss the progress modal.
 */
package com.lanravo.fragment;

import com.lanravo.R;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.User;
import com.lanravo.util.ContraUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class AvatarUpdateCallback implements Callback {
    private PickAvatarFragment fragment;

    AvatarUpdateCallback(PickAvatarFragment pickAvatarFragment) {
        this.fragment = pickAvatarFragment;
    }

	@Override
	public final void failure(RetrofitError retrofitError) {
		GeneralAlertDialog.newInstance(R.string.skz_error_updating_user_information, false, true).show(fragment.getFragmentManager());
		ContraUtils.log(getClass().getSimpleName(), "e", "Failed to update user information after changing avatar");
		ProgressModalDialog.dismiss(fragment.getFragmentManager());
	}

	@Override
	public final void success(Object object, Response response) {
		// The untyped Callback hands over an Object, and the cast assumes the request returned a
		// User.
		User user = (User) object;
		fragment.mUser = user;
		fragment.mPrefs.updateUser(user);
		ProgressModalDialog.dismiss(fragment.getFragmentManager());
	}
}
