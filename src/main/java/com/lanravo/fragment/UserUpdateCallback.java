/*
 * Stores the user returned by an update in preferences. It then fetches that user's profile
 * through ApiClient so UserProfileRefreshCallback can refresh the trophy and badge counts.
 * Failures are ignored.
 */
package com.lanravo.fragment;

import com.lanravo.api.ApiClient;
import com.lanravo.model.User;
import com.lanravo.util.LanravoUserPreferences;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class UserUpdateCallback implements Callback {
    /**
     * Package-visible so the profile callback can reach the fragment.
     */
    final MenuDrawerFragment fragment;

    UserUpdateCallback(MenuDrawerFragment menuDrawerFragment) {
        this.fragment = menuDrawerFragment;
    }

    @Override
    public final void failure(RetrofitError retrofitError) {
    }

    @Override
    public final void success(Object object, Response response) {
        User user = (User) object;
        LanravoUserPreferences.instance(fragment.getActivity()).updateUser(user);
        ApiClient.getInstance(fragment.getActivity()).user().getUserProfile(user.getId(), new UserProfileRefreshCallback(this));
    }
}
