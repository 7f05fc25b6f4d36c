package com.lanravo.fragment;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Updates the badge count once the profile refresh returns.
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
        this.parent.fragment.updateBadgeCount();
    }
}
