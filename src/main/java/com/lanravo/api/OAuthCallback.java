/*
 * Stores an OAuth grant received from the token endpoint, and drops the saved grant when the
 * server answers 400 or 401. The grant is saved in storageApi's preferences with the current time,
 * then the auth token is set from it. The optional LanravoCallback is told last.
 */
package com.lanravo.api;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class OAuthCallback implements Callback {
    private ApiCommon api;
    private ApiCommon storageApi;
    private LanravoCallback callback;

    public OAuthCallback(ApiCommon api, ApiCommon storageApi) {
        this.api = api;
        this.storageApi = storageApi;
    }

    public OAuthCallback(ApiCommon api, ApiCommon storageApi, LanravoCallback callback) {
        this.api = api;
        this.storageApi = storageApi;
        this.callback = callback;
    }

    public void handleGrant(OAuthApi.Grant grant, Response response) {
        storageApi.prefGlobal.updateGrant(grant, System.currentTimeMillis());
        storageApi.setAuthToken();
        if (callback != null) {
            callback.success(response);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // A failure with no response, such as a network error, keeps the saved grant. The grant is
        // cleared through api's preferences, not storageApi's.
        if (error.getResponse() != null &&
                (error.getResponse().getStatus() == 401 || error.getResponse().getStatus() == 400)) {
            api.prefGlobal.clearGrant();
        }
        if (callback != null) {
            callback.failure(error);
        }
    }

    @Override
    public void success(Object object, Response response) {
        handleGrant((OAuthApi.Grant) object, response);
    }
}
