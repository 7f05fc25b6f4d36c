/*
 * Measures round-trip time to the game server. run stamps the start time on the owning fragment
 * and has the fragment send a GET to the status endpoint. It then posts a TsPingResultRunnable
 * that shows the elapsed seconds and schedules the next ping, even when the request threw.
 */
package com.lanravo.fragment;

import android.os.Handler;

import com.lanravo.util.LanravoPreferences;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Ping TS
 */
final class LanravoStatusPingTask implements Runnable {
    final ReplayBetaFragment ownerFragment;
    final Handler handler;

    LanravoStatusPingTask(ReplayBetaFragment owner, Handler handler) {
        ownerFragment = owner;
        this.handler = handler;
    }

    @Override
    public void run() {

        ownerFragment.tsStartPing = System.currentTimeMillis();

        LanravoPreferences prefs = LanravoPreferences.instance(ownerFragment.getActivity());
        String tsUrl = prefs.getLanravoGameUrl();
        try {
            URL baseUrl = new URL(tsUrl);
            // The leading slash replaces any path in the stored game URL and keeps its scheme,
            // host and port.
            URL endpoint = new URL(baseUrl, "/status/available");
            ownerFragment.executeRequest(endpoint, "GET");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //Go back to the UI thread to print the ping time
        handler.post(new TsPingResultRunnable(this));
    }

}
