// Stand-in for an AWS Cognito Sync conflict; with no remote copy there are none.
package com.amazonaws.mobileconnectors.cognito;

public final class SyncConflict {

    private SyncConflict() {
    }
}
