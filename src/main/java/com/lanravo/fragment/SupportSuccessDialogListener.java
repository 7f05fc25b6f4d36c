package com.lanravo.fragment;

import com.lanravo.fragment.dialog.GeneralAlertDialog;

/**
 * Confirming the support success dialog calls back into the fragment manager.
 */
final class SupportSuccessDialogListener implements GeneralAlertDialog.NoticeDialogListener {

    private SupportCommentCallback callback;

    SupportSuccessDialogListener (SupportCommentCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onDialogNegativeClick (android.support.v4.a.n dialog) {
        // Do nothing
    }

    @Override
    public final void onDialogPositiveClick (android.support.v4.a.n dialog) {
        // Uses the manager kept on the callback, so the fragment is not needed here.
        callback.fragmentManager.c();
    }
}
