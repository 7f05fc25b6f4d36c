// Stand-in for the AWS Cognito Sync storage error.
package com.amazonaws.mobileconnectors.cognito.exceptions;

public class DataStorageException extends RuntimeException {

    public DataStorageException(String message) {
        super(message);
    }
}
