/*
 * Handles the reply to posting a support ticket comment. Both outcomes hide the fragment's
 * progress modal. On success it also shows a one-button success dialog whose listener pops the
 * back stack on confirmation.
 */
package com.lanravo.fragment;

import com.lanravo.R;
import com.lanravo.api.LanravoCallback;
import com.lanravo.fragment.dialog.GeneralAlertDialog;

import retrofit.LanravoError;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * On failure, hideProgressModal from the fragment
 * On success, hide ProgressModal then display a success dialog
 * tipping off that they can "okay" it to go back.
 */
final class SupportCommentCallback extends LanravoCallback {

    private SupportMessageDetailsFragment fragment;
    /**
     * Package-visible because SupportSuccessDialogListener reads it to pop the back stack.
     */
    final FragmentManager fragmentManager;

    SupportCommentCallback (SupportMessageDetailsFragment fragment, FragmentActivity contraCallback,
                             boolean hideErrorDialog, FragmentManager fragmentManager) {
        super(contraCallback, false);
        this.fragment = fragment;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void failure (LanravoError error) {
        fragment.hideProgressModal();
    }

    @Override
    public final void success (Object o) {

        fragment.hideProgressModal();

        // The listener holds this callback and reaches fragmentManager through it.
        SupportSuccessDialogListener listener = new SupportSuccessDialogListener(this);
        GeneralAlertDialog pastChallengeUnavailableDialog = GeneralAlertDialog.newInstance(
                R.string.skz_contact_us_success_title,
                R.string.skz_contact_us_success_message,
                R.string.skz_sign_in_okay);
        // The cancel button setting and the listener are set through the GeneralAlertDialog class,
        // not the created instance, and both are set before show is called.
        GeneralAlertDialog.setShowCancelButton(false);
        GeneralAlertDialog.setListener(listener);
        pastChallengeUnavailableDialog.show(fragmentManager);
    }
}
