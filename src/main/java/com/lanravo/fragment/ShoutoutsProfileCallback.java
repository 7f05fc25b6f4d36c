/*
 * Handles the profile request that runs alongside the shoutouts request on the shoutouts screen.
 * Each side clears its own in-flight flag and hides the progress modal only if the other side is
 * done. The modal therefore goes away after whichever request finishes last.
 */
package com.lanravo.fragment;

import com.lanravo.R;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.model.UserProfile;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Failure hides the ProgressModal if the shoutouts call hasn't completed and
 * shows an error dialog. Success sets the UserProfile with the result.
 */
final class ShoutoutsProfileCallback implements Callback {

    private ShoutoutsFragment fragment;

    ShoutoutsProfileCallback (ShoutoutsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void failure (RetrofitError retrofitError) {
        fragment.mRequestingProfile = false;
        if (! fragment.mRequestingShoutouts) {
            fragment.hideProgressModal();
        }

        // The error dialog is shown on every failure, whatever the state of the shoutouts request.
        GeneralAlertDialog.newInstance(R.string.skz_friendly_error_msg, false, true)
                .show(fragment.getFragmentManager());
    }

    @Override
    public final void success (Object o, Response response) {

        UserProfile profile = (UserProfile) o;
        fragment.mRequestingProfile = false;
        fragment.mProfile = profile;
        // mProfile is stored before initProfile runs, since initProfile takes no arguments.
        fragment.initProfile();

        if (!fragment.mRequestingShoutouts) {
            fragment.hideProgressModal();
        }
    }
}
