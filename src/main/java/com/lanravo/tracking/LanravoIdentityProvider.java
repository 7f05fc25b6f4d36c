/*
 * Caches the id and token of the first identity returned for the stored user in inherited fields.
 * getIdentityId and getToken fetch only while their field is null, while refresh always refetches
 * and hands the pair to update.
 */
package com.lanravo.tracking;

import android.content.Context;
import android.os.AsyncTask;

import com.amazonaws.auth.AWSAbstractCognitoDeveloperIdentityProvider;
import com.amazonaws.regions.Regions;
import com.lanravo.api.ApiClient;
import com.lanravo.model.CognitoIdentity;
import com.lanravo.util.LanravoUserPreferences;

/**
 * Developer-authenticated Cognito identity provider that fetches its id and token from the Lanravo
 * API for the stored user.
 */
public class LanravoIdentityProvider extends AWSAbstractCognitoDeveloperIdentityProvider {
    private static final String developerProvider = "lanravo";

    private CognitoIdentity cognitoIdentity;

    private Context context;
    private AsyncTask task;
    private String identityPoolId;

    public LanravoIdentityProvider(Context context, String accountId, String identityPoolId, Regions region) {
        super(accountId, identityPoolId, region);
        this.context = context;
        this.identityPoolId = identityPoolId;
    }

    /**
     * A null result leaves the cached id and token unchanged; a non-null array must hold at least
     * one identity, since only index 0 is read.
     */
    private void fetchUserCredentials() {
        CognitoIdentity[] cognitoIdentities = ApiClient.getInstance(context).user().getUserIdentity(LanravoUserPreferences.instance(context).getUser().getId());
        if (cognitoIdentities != null) {
            cognitoIdentity = cognitoIdentities[0];
            identityId = cognitoIdentity.getId();
            token = cognitoIdentity.getToken();
        }
    }

    @Override
    public String getIdentityId() {
        if (identityId == null) {
            fetchUserCredentials();
        }
        return identityId;
    }

    @Override
    public String getIdentityPoolId() {
        return identityPoolId;
    }

    @Override
    public String getProviderName() {
        return developerProvider;
    }

    @Override
    public String getToken() {
        if (token == null) {
            fetchUserCredentials();
        }
        return token;
    }

    /**
     * Clearing the token first means a fetch that returns null gives back null instead of the old
     * token, while the old identity id is kept and passed to update.
     */
    @Override
    public String refresh() {
        setToken(null);
        fetchUserCredentials();
        update(identityId, token);
        return token;
    }
}
