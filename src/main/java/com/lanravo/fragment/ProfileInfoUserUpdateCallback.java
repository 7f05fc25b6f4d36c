/*
 * Stores the User returned by a user update in the fragment's preferences and then goes on with
 * updatePersonalInfo, leaving the progress modal up; a failure hides the modal and goes no
 * further.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;

import com.lanravo.api.LanravoCallback;
import com.lanravo.model.User;

import retrofit.LanravoError;

final class ProfileInfoUserUpdateCallback extends LanravoCallback
{
    private ProfileInfoFragment fragment;

    ProfileInfoUserUpdateCallback(final ProfileInfoFragment fragment, final FragmentActivity activity)
    {
        super(activity);
        this.fragment = fragment;
    }


    @Override
    public void failure(final LanravoError error)
    {
        fragment.hideProgressModal();
    }


    @Override
    public void success(final Object o)
    {
        final User user = (User) o;
        fragment.prefs.updateUser(user);

        fragment.updatePersonalInfo();
    }
}
