/*
 * Handles the server reply to an avatar upload. A failure shows an error alert, while a success
 * moves the flow on and sends a pending username change first when there is one.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;

import com.lanravo.R;
import com.lanravo.api.LanravoCallback;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.react.LanravoModule;

import retrofit.LanravoError;

final class AvatarUploadCallback extends LanravoCallback
{
    private PickAvatarFragment fragment;

    AvatarUploadCallback(final PickAvatarFragment fragment, final FragmentActivity activity)
    {
        super(activity);
        this.fragment = fragment;
    }


    @Override
    public void failure(final LanravoError error)
    {
        final GeneralAlertDialog alertDialog = GeneralAlertDialog.newInstance(R.string.skz_update_avatar_error, false, true);
        alertDialog.show(fragment.getFragmentManager());
    }


    @Override
    public void success(final Object o)
    {
        // When the username also changed, it is updated next and none of the steps below run from
        // here.
        if (fragment.hasUpdatedUsername()) {
            fragment.updateUsername();
        } else {
            if (fragment.mStartGameOnFinish) {
                fragment.beginFTUEMatch();
            } else {
                // Without a match to start, the user is fetched again through the fragment's user
                // callback before the flow completes and the React module is told of the change.
                fragment.mUserApi.getUser(fragment.mUser.getId(), fragment.getUserCallback());
                fragment.completeFlow();
                LanravoModule.updateUser();
            }
        }
    }
}
