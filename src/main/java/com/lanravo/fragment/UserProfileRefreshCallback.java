package com.lanravo.fragment;

import com.lanravo.model.UserProfile;
import com.lanravo.util.LanravoUserPreferences;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Stores the profile's count of awarded, unclaimed trophies and updates the badge count once the
 * profile refresh returns.
 */
final class UserProfileRefreshCallback implements Callback {
    private UserUpdateCallback parent;

    UserProfileRefreshCallback(UserUpdateCallback userUpdateCallback) {
        this.parent = userUpdateCallback;
    }

    @Override
    public final void failure(RetrofitError retrofitError) {
    }

    @Override
    public final void success(Object object, Response response) {
        LanravoUserPreferences.instance(parent.fragment.getActivity()).setUnclaimedTrophies(((UserProfile) object).getTrophiesAwarded());
        this.parent.fragment.updateBadgeCount();
    }
}
