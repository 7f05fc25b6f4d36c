// Stand-in for an AWS Cognito Sync record updated from the remote copy; with no sync service there are none.
package com.amazonaws.mobileconnectors.cognito;

public final class Record {

    private Record() {
    }
}
