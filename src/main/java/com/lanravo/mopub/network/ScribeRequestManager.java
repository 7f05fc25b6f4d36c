/*
 * Builds each request from the factory with this manager as its listener, and handles the outcome
 * on the base class's handler. On an error it applies the backoff policy and starts the request
 * again. When the policy throws, it logs the failure and clears the request instead. On success it
 * clears the request, also on the handler.
 */
package com.lanravo.mopub.network;

import android.os.Looper;

import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.lanravo.mopub.common.logging.MoPubLog;

public class ScribeRequestManager extends RequestManager<ScribeRequest.ScribeRequestFactory> implements ScribeRequest.Listener {
    public ScribeRequestManager(Looper looper) {
        super(looper);
    }

    @Override // com.lanravo.mopub.network.RequestManager
    Request<?> createRequest() {
        // The factory gets this manager as the listener, so this request's error and success
        // callbacks come back to the two methods below.
        return this.mRequestFactory.createRequest(this);
    }

    @Override
    public void onErrorResponse(final VolleyError volleyError) {
        this.mHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                try {
                    // A throw from backoff skips the retry below and goes to the catch, which
                    // gives up on this batch.
                    ScribeRequestManager.this.mBackoffPolicy.backoff(volleyError);
                    ScribeRequestManager.this.makeRequestInternal();
                } catch (VolleyError e) {
                    MoPubLog.d("Failed to Scribe events: " + volleyError);
                    ScribeRequestManager.this.clearRequest();
                }
            }
        });
    }

    @Override // com.lanravo.mopub.network.ScribeRequest.Listener
    public void onResponse() {
        MoPubLog.d("Successfully scribed events");
        // Clearing is posted to the handler, so it runs on the same thread as the error path's
        // retry and clearing.
        this.mHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                ScribeRequestManager.this.clearRequest();
            }
        });
    }
}
