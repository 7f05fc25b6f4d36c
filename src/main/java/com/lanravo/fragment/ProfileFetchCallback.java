/*
 * One of two parallel replies behind the profile screen: it stores the fetched UserProfile and
 * clears mRequestingProfile, and only when mRequestingUser is also false does it hide the progress
 * modal and build the screen. ProfileUserCallback mirrors this, so whichever reply arrives last
 * calls initProfile.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.lanravo.model.UserProfile;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class ProfileFetchCallback implements Callback
{
    private ProfileFragment fragment;
    private FragmentActivity activity;

    ProfileFetchCallback(final ProfileFragment fragment, final FragmentActivity activity)
    {
        this.fragment = fragment;
        this.activity = activity;
    }


    @Override
    public void failure(final RetrofitError retrofitError)
    {
        fragment.hideProgressModal();
        Toast.makeText(activity, "Failed to fetch profile!", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void success(final Object o, final Response response)
    {
        final UserProfile profileResponse = (UserProfile) o;
        fragment.mRequestingProfile = false;
        fragment.mProfile = profileResponse;
        if (!fragment.mRequestingUser) {
            fragment.hideProgressModal();
            fragment.initProfile();
        }
    }
}
