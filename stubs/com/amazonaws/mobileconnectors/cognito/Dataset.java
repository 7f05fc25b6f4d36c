// Stand-in for an AWS Cognito Sync dataset: its records are kept on the device; with no sync service a sync has nothing to merge.
package com.amazonaws.mobileconnectors.cognito;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazonaws.mobileconnectors.cognito.exceptions.DataStorageException;

import java.util.ArrayList;
import java.util.List;

public class Dataset {

    public interface SyncCallback {
        void onSuccess(Dataset dataset, List<Record> updatedRecords);

        boolean onConflict(Dataset dataset, List<SyncConflict> conflicts);

        boolean onDatasetDeleted(Dataset dataset, String datasetName);

        boolean onDatasetsMerged(Dataset dataset, List<String> datasetNames);

        void onFailure(DataStorageException dse);
    }

    private final SharedPreferences records;

    Dataset(Context context, String name) {
        records = context.getSharedPreferences("cognito.dataset." + name, Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return records.getString(key, null);
    }

    public void put(String key, String value) {
        records.edit().putString(key, value).apply();
    }

    /** No remote copy: the sync succeeds with no records updated from it. */
    public void synchronize(SyncCallback callback) {
        // Calls onSuccess at once on the caller's thread, unlike Cognito Sync, which calls back
        // from a background thread.
        callback.onSuccess(this, new ArrayList<Record>());
    }
}
