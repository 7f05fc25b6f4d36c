/*
 * Handles the profile error dialog: the negative button navigates the host activity home and
 * dismisses the dialog, while the positive button asks the fragment to fetch the profile info
 * again and does not dismiss it here.
 */
package com.lanravo.fragment;

import android.app.Activity;
import android.support.v4.app.DialogFragment;

import com.lanravo.activity.HomeActivity;
import com.lanravo.fragment.dialog.GeneralAlertDialog.NoticeDialogListener;

final class ProfileErrorDialogListener implements NoticeDialogListener
{
    private Activity activity;
    private ProfileFragment fragment;

    ProfileErrorDialogListener(final ProfileFragment fragment, final Activity activity)
    {
        this.fragment = fragment;
        this.activity = activity;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onDialogNegativeClick(final DialogFragment dialog)
    {
        // The cast requires the host to be a HomeActivity; any other host throws
        // ClassCastException.
        final HomeActivity homeActivity = (HomeActivity) activity;
        homeActivity.navigateHome();
        dialog.dismiss();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onDialogPositiveClick(final DialogFragment dialog)
    {
        fragment.getUserProfileInfo();
    }
}
