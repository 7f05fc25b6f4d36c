// Stand-in for Firebase's instance id: there is no push server, so the token is one made on the device.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** This device's token, made on first use. */
    public synchronized String getToken() {
        // Never null here, unlike Firebase, whose getToken gives null until a token has been
        // fetched.
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }

    /** Drops the token; the next one is a new one. */
    public synchronized void deleteInstanceId() {
        token = null;
    }
}
