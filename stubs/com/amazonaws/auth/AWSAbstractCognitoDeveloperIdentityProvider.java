// Stand-in for the AWS Cognito developer identity provider base: holds the identity id and token its subclass fetches.
package com.amazonaws.auth;

import com.amazonaws.regions.Regions;

public abstract class AWSAbstractCognitoDeveloperIdentityProvider {

    protected String identityId;
    protected String token;
    private final String identityPoolId;

    /**
     * accountId and region are ignored in this stub, unlike the SDK, which builds a Cognito client
     * from them.
     */
    public AWSAbstractCognitoDeveloperIdentityProvider(String accountId, String identityPoolId, Regions region) {
        this.identityPoolId = identityPoolId;
    }

    public String getIdentityId() {
        return identityId;
    }

    public String getIdentityPoolId() {
        return identityPoolId;
    }

    public abstract String getProviderName();

    public String getToken() {
        return token;
    }

    public abstract String refresh();

    public void setToken(String token) {
        this.token = token;
    }

    public void update(String identityId, String token) {
        this.identityId = identityId;
        this.token = token;
    }
}
