package com.lanravo.fragment.MyAccountFragment;

import android.app.Activity;

import com.amazonaws.mobileconnectors.cognito.Dataset;
import com.amazonaws.mobileconnectors.cognito.Record;
import com.amazonaws.mobileconnectors.cognito.SyncConflict;
import com.amazonaws.mobileconnectors.cognito.exceptions.DataStorageException;

import java.util.List;

/**
 * A class which holds a reference to the enclosing fragment
 * to call functions when the sync finishes
 */
final class DatasetSyncCallback implements Dataset.SyncCallback {

    /**
     * The fragment to update RadioGroups for potential override
     */
    final MyAccountFragment accountFragment;

    /**
     * Creates a new instance of the DatasetSyncCallback with a parent fragment
     *
     * @param parentFragment the parent fragment of the callback
     */
    DatasetSyncCallback(final MyAccountFragment parentFragment) {

        accountFragment = parentFragment;
    }

    @Override
    public final boolean onConflict(final Dataset dataset, final List<SyncConflict> list) {

        // All three returns are false, so conflicts, deletions and merges are not resolved here.
        return false;
    }


    @Override
    public final boolean onDatasetDeleted(final Dataset dataset, final String s) {

        return false;
    }


    @Override
    public final boolean onDatasetsMerged(final Dataset dataset, final List<String> list) {

        return false;
    }

    @Override
    public final void onFailure(final DataStorageException exception) {

        //cognito syncing failed - notify the user on the UI thread
        final Activity activity = accountFragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new SyncFailureToastRunnable(this));
        }
    }

    @Override
    public final void onSuccess(final Dataset dataset, final List<Record> list) {

        // Sync succeeded; update the radio buttons on the UI thread
        final Activity activity = accountFragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new UpdateRadioButtonsRunnable(this, dataset));
        }
    }
}
