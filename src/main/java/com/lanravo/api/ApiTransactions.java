package com.lanravo.api;

import android.content.Context;

/**
 * Provides payment api for transactions
 */
public class ApiTransactions extends ApiCommon {
    private static ApiTransactions sInstance = null;

    /**
     * Returns the shared transactions client, creating and configuring it on first use.
     *
     * @return ApiTransactions
     */
    public static ApiTransactions getInstance(Context context) {
        // Type 1 builds only the payment API. Unlike ApiClient, this does not call initPref or
        // refresh the OAuth interceptor's game id.
        if (sInstance == null) {
            sInstance = new ApiTransactions();
            sInstance.ApiSetup(1, context);
        }

        sInstance.checkAuth();
        sInstance.refreshHeaders();

        return sInstance;
    }

    /**
     * Rebuilds the adapters as type 1 and does nothing until getInstance has run.
     */
    public void refreshServerUrl(Context context) {
        if (sInstance != null) {
            sInstance.ApiSetup(1, context);
        }
    }
}
