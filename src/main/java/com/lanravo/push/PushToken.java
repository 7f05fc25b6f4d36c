package com.lanravo.push;

/**
 * A device's push notification token, registered with the server for the signed-in user.
 */
public class PushToken {
    private final String token;

    /**
     * Stores the token exactly as given; nothing here checks it for null or empty.
     */
    public PushToken(String token) {
        this.token = token;
    }
}
