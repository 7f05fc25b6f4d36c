/*
 * Runs the OAuth token request synchronously on whatever thread executes it. The grant or Retrofit
 * error goes through an OAuthCallback that has no LanravoCallback, so no caller is notified.
 */
package com.lanravo.api;

import java.util.Map;

import retrofit.RetrofitError;

final class OAuthTokenTask implements Runnable {
    private ApiCommon api;
    private Map params;
    private ApiCommon storageApi;

    OAuthTokenTask(ApiCommon api, Map params, ApiCommon storageApi) {
        this.api = api;
        this.params = params;
        this.storageApi = storageApi;
    }

    @Override
    public void run() {
        try {
            OAuthApi.Grant grant = api.oauth().token(params);
            // The response is null because the blocking call returns only the grant.
            new OAuthCallback(api, storageApi).handleGrant(grant, null);
        } catch (Exception e) {
            // Only Retrofit errors are reported; anything else is ignored.
            if (e instanceof RetrofitError) {
                new OAuthCallback(api, storageApi).failure((RetrofitError) e);
            }
        }

    }
}
