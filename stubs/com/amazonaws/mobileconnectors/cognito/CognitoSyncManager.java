// Stand-in for the AWS Cognito Sync client: opens datasets kept on the device.
package com.amazonaws.mobileconnectors.cognito;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;

public class CognitoSyncManager {

    private final Context context;

    public CognitoSyncManager(Context context, Regions region, CognitoCachingCredentialsProvider provider) {
        this.context = context.getApplicationContext();
    }

    public Dataset openOrCreateDataset(String datasetName) {
        return new Dataset(context, datasetName);
    }
}
