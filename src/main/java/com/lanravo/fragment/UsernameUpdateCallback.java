/*
 * Handles the reply to a username change. Any failure is shown as a username-already-exists alert
 * with only an OK button, and the progress dialog is closed. On success the returned User replaces
 * the old one in the auth controller, the fragment and the preferences, and then either the first
 * match starts, or the chat is disconnected, the React module told and the flow completed.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentActivity;

import com.lanravo.R;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.User;
import com.lanravo.react.LanravoModule;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class UsernameUpdateCallback implements Callback
{
    private PickAvatarFragment fragment;
    private String username;
    private FragmentManager progressManager;
    private FragmentActivity activity;

    UsernameUpdateCallback(final PickAvatarFragment fragment,
        final String username,
        final FragmentManager progressManager,
        final FragmentActivity activity)
    {
        this.fragment = fragment;
        this.username = username;
        this.progressManager = progressManager;
        this.activity = activity;
    }


    @Override
    public void failure(final RetrofitError retrofitError)
    {
        final GeneralAlertDialog dialog = GeneralAlertDialog.newInstance(fragment.getString(R.string.skz_username_already_exists));
        GeneralAlertDialog.setShowCancelButton(false);
        GeneralAlertDialog.setShowOkButton(true);
        dialog.show(activity.getSupportFragmentManager());
        ProgressModalDialog.dismiss(progressManager);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void success(final Object o, final Response response)
    {
        final User user = (User) o;
        fragment.mAuthController.updateUserName(username, user.getUsername());
        fragment.mUser = user;
        fragment.mPrefs.updateUser(user);

        // On the match branch the progress dialog is left open here; only the other branch
        // dismisses it.
        if (fragment.mStartGameOnFinish) {
            fragment.beginFTUEMatch();
        } else {

            LanravoModule.disconnectChat();
            ProgressModalDialog.dismiss(progressManager);
            LanravoModule.updateUser();
            fragment.completeFlow();
        }
    }
}
