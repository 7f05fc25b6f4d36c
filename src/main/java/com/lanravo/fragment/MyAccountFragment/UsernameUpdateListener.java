/*
 * Sends a username change: reads the stored user's id and name, builds a UserPatch carrying only
 * the new username, and calls updateUser with an UpdateUsernameCallback holding the activity and
 * both names.
 */
package com.lanravo.fragment.MyAccountFragment;

import android.support.v4.app.FragmentActivity;

import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi.UserPatch;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.UsernameInfoUpdateListener;

final class UsernameUpdateListener implements UsernameInfoUpdateListener {
	
	final MyAccountFragment fragment;
	
	UsernameUpdateListener(MyAccountFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void updateUsername(String newUsername) {
		FragmentActivity activity = fragment.getActivity();
		UserPatch patch = new UserPatch();
		
		// Captured before the request so the callback receives the name as it was before the
		// change.
		String oldName = LanravoUserPreferences.instance(activity).getUser().getUsername();
		
		patch.username = newUsername;
		String id = LanravoUserPreferences.instance(activity).getUser().getId();
		ApiClient.getInstance(activity).user().updateUser(id, patch, new UpdateUsernameCallback(this, activity, oldName, newUsername));
	}
}
