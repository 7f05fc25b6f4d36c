/*
 * Listener for the unverified-code alert that finishes the HomeActivity held by its
 * UnverifiedCodeRunnable whichever button is pressed. Dismissing the alert therefore always closes
 * that screen.
 */
package com.lanravo.activity;

import android.support.v4.app.DialogFragment;

import com.lanravo.fragment.dialog.GeneralAlertDialog;

/**
 * Listener class for UnverifiedCode dialog
 */
final class UnverifiedCodeDialogListener implements GeneralAlertDialog.NoticeDialogListener {
    private UnverifiedCodeRunnable runnable;

    UnverifiedCodeDialogListener(UnverifiedCodeRunnable runnable){
        this.runnable = runnable;
    }

    @Override public final void onDialogNegativeClick(DialogFragment dialog) {
        // Reads the runnable's package-private final activity field; both buttons lead to the same
        // finish call.
        runnable.activity.finish();
    }

    @Override public final void onDialogPositiveClick(DialogFragment dialog) {
        runnable.activity.finish();
    }
}
