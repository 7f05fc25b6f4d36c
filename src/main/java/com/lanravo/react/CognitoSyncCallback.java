/*
 * Logs the outcome of a Cognito dataset sync through ContraUtils, and answers false to every
 * conflict, deleted-dataset and merged-dataset query without changing the dataset.
 */
package com.lanravo.react;

import com.amazonaws.mobileconnectors.cognito.Dataset;
import com.amazonaws.mobileconnectors.cognito.Record;
import com.amazonaws.mobileconnectors.cognito.SyncConflict;
import com.amazonaws.mobileconnectors.cognito.exceptions.DataStorageException;
import com.lanravo.util.ContraUtils;

import java.util.List;

final class CognitoSyncCallback implements Dataset.SyncCallback {

  CognitoSyncCallback(LanravoModule lanravoModule) {
  }

  @Override
  public void onSuccess(Dataset dataset, List<Record> updatedRecords) {
    ContraUtils.log("Cognito", "d", "Cognito has synced successfully");
  }

  @Override
  public boolean onConflict(Dataset dataset, List<SyncConflict> conflicts) {
    // The conflict list is neither read nor resolved before false is returned.
    return false;
  }

  @Override
  public boolean onDatasetDeleted(Dataset dataset, String datasetName) {
    return false;
  }

  @Override
  public boolean onDatasetsMerged(Dataset dataset, List<String> datasetNames) {
    return false;
  }

  @Override
  public void onFailure(DataStorageException dse) {
    // Only a fixed failure message is logged, not the DataStorageException itself.
    ContraUtils.log("Cognito", "d", "Cognito failed to Sync");
  }
}
