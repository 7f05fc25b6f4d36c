/*
 * Created by DatasetSyncCallback.onFailure and run on the UI thread only while the fragment still
 * has an activity. It reaches the fragment through that callback's accountFragment field.
 */
package com.lanravo.fragment.MyAccountFragment;

import android.widget.Toast;

import com.lanravo.fragment.dialog.ProgressModalDialog;

// If Cognito sync fails, toggle the notifications drop down and make a toast.
final class SyncFailureToastRunnable implements Runnable {

    private DatasetSyncCallback syncCallback;

    SyncFailureToastRunnable(final DatasetSyncCallback callback) {

        syncCallback = callback;
    }

    @Override
    public final void run() {

        // The progress modal is dismissed before the drop-down is toggled and the toast is shown.
        ProgressModalDialog.dismiss(syncCallback.accountFragment.getFragmentManager());
        syncCallback.accountFragment.toggleNotificationsDropDown();
        Toast.makeText(syncCallback.accountFragment.getContext(), "Preference Update Unsuccessful", Toast.LENGTH_SHORT).show();
    }
}
