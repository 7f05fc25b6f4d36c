// Stand-in for the AWS Cognito credentials provider: there is no AWS here, so it only holds the identity provider.
package com.amazonaws.auth;

import android.content.Context;

import com.amazonaws.regions.Regions;

public class CognitoCachingCredentialsProvider {

    final AWSAbstractCognitoDeveloperIdentityProvider identityProvider;

    public CognitoCachingCredentialsProvider(Context context, AWSAbstractCognitoDeveloperIdentityProvider identityProvider, Regions region) {
        this.identityProvider = identityProvider;
    }
}
