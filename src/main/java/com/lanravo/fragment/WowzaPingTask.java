/*
 * Measures round-trip time to the replay server named in the stored ReplaySettings. run stamps the
 * start time on the fragment and sends a HEAD request to the server's host and port. It then posts
 * a WowzaPingResultRunnable that shows the elapsed time and schedules the next ping.
 */
package com.lanravo.fragment;

import android.os.Handler;

import com.lanravo.model.ReplaySettings;
import com.lanravo.util.LanravoPreferences;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Ping Wowza call then process the result
 */
final class WowzaPingTask implements Runnable {
    final ReplayBetaFragment ownerFragment;
    final Handler handler;

    WowzaPingTask(ReplayBetaFragment owner, Handler handler) {
        ownerFragment = owner;
        this.handler = handler;
    }


    @Override
    public void run() {

        ownerFragment.wowzaStartPing = System.currentTimeMillis();

        ReplaySettings settings = LanravoPreferences.instance(ownerFragment.getActivity()).getReplaySettings();
        // With no stored settings nothing is posted, so no result is shown and the repeating ping
        // chain stops here.
        if (settings != null) {

            String url = "http://" + settings.getHost() + ":" + settings.getPort();

            try {
                URL getUrl = new URL(url);
                ownerFragment.executeRequest(getUrl, "HEAD");
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            //Go back to the UI thread to print the ping time
            handler.post(new WowzaPingResultRunnable(this));
        }
    }

}
