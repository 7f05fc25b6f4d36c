// Stand-in for the AWS Mobile Analytics session client: whether the session is paused.
package com.amazonaws.mobileconnectors.amazonmobileanalytics;

public class SessionClient {

    boolean paused;

    SessionClient() {
    }

    public void pauseSession() {
        paused = true;
    }

    public void resumeSession() {
        paused = false;
    }
}
