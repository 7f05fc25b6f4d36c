/*
 * Task that shows a single OK-button alert about unverified code on a HomeActivity. It sets the
 * static cancel flag and listener on GeneralAlertDialog before showing the alert, and the listener
 * gets this runnable so it can later finish the activity.
 */
package com.lanravo.activity;

import com.lanravo.R;
import com.lanravo.fragment.dialog.GeneralAlertDialog;

/**
 * Delegate class for showing dialog for unverified code detection
 */
final class UnverifiedCodeRunnable implements Runnable {
    /**
     * Package-private so UnverifiedCodeDialogListener can reach the activity to finish it.
     */
    final HomeActivity activity;

    UnverifiedCodeRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override public final void run() {
        //show dialog if unverified code detected
        GeneralAlertDialog alertDialog = GeneralAlertDialog.newInstance(
            R.string.skz_block_unverified_code_title,
            R.string.skz_block_unverified_code_message,
            R.string.skz_ok);

        // These static settings must be made before show, because they are class-wide on
        // GeneralAlertDialog rather than set on alertDialog.
        GeneralAlertDialog.setShowCancelButton(false);
        GeneralAlertDialog.setListener(new UnverifiedCodeDialogListener(this));

        alertDialog.show(activity.getSupportFragmentManager());
    }
}
