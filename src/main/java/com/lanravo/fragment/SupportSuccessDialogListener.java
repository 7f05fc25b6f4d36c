/*
 * Listens to the support success dialog. Confirming pops the back stack through the fragment
 * manager held by the SupportCommentCallback that created this listener; declining does nothing.
 */
package com.lanravo.fragment;

import com.lanravo.fragment.dialog.GeneralAlertDialog;
import android.support.v4.app.DialogFragment;

/**
 * Confirming the support success dialog calls back into the fragment manager.
 */
final class SupportSuccessDialogListener implements GeneralAlertDialog.NoticeDialogListener {

    private SupportCommentCallback callback;

    SupportSuccessDialogListener (SupportCommentCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onDialogNegativeClick (DialogFragment dialog) {
        // Do nothing
    }

    @Override
    public final void onDialogPositiveClick (DialogFragment dialog) {
        callback.fragmentManager.popBackStack();
    }
}
