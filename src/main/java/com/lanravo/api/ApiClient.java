/*
 * Lazily creates one process-wide client set up for user calls (setup type 0). On every lookup it
 * re-applies the stored auth and copies the current game id into both interceptors.
 */
package com.lanravo.api;

import android.content.Context;

public class ApiClient extends ApiCommon {
    private static ApiClient sInstance = null;

    /**
     * Returns the shared client, creating and configuring it on first use.
     *
     * @return ApiClient
     */
    public static ApiClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ApiClient();
            sInstance.ApiSetup(0, context);
            sInstance.initPref(context);
        }

        // Runs on every lookup, so getInstance can block while a token refresh is in flight.
        sInstance.checkAuth();
        sInstance.refreshHeaders();
        sInstance.refreshOAuthHeaders();

        return sInstance;
    }

    public void refreshServerUrl(Context context) {
        if (sInstance != null) {
            sInstance.ApiSetup(0, context);
        }
    }
}
