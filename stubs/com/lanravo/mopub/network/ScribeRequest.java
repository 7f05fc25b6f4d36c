// Stand-in for the MoPub ad SDK's event log (scribe) request types.
package com.lanravo.mopub.network;

import com.android.volley.Request;
import com.android.volley.Response;

public final class ScribeRequest {

    public interface Listener extends Response.ErrorListener {
        void onResponse();
    }

    public interface ScribeRequestFactory extends RequestManager.RequestFactory {
        Request<?> createRequest(Listener listener);
    }

    private ScribeRequest() {
    }
}
