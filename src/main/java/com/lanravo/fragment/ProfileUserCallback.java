/*
 * Receives the user for the profile screen, stores it in the fragment's mUser and in
 * LanravoUserPreferences, and clears mRequestingUser. It is the counterpart of
 * ProfileFetchCallback: only once mRequestingProfile is also false does it hide the progress modal
 * and call initProfile, so the screen is built once both replies are in.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.lanravo.model.User;
import com.lanravo.util.LanravoUserPreferences;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class ProfileUserCallback implements Callback
{
    private ProfileFragment fragment;
    private FragmentActivity activity;

    ProfileUserCallback(final ProfileFragment fragment, final FragmentActivity activity)
    {
        this.fragment = fragment;
        this.activity = activity;
    }


    @Override
    public void failure(final RetrofitError retrofitError)
    {
        fragment.hideProgressModal();
        Toast.makeText(activity, "Failed to fetch user info!", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void success(final Object o, final Response response)
    {
        final User userResponse = (User) o;
        fragment.mRequestingUser = false;
        fragment.mUser = userResponse;
        LanravoUserPreferences.instance(activity).updateUser(fragment.mUser);
        if (!fragment.mRequestingProfile) {
            fragment.hideProgressModal();
            fragment.initProfile();
        }
    }
}
