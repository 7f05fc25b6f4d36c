// Stand-in for the MoPub ad SDK's request retry policy: there is no ad server to retry against, so it gives up at once.
package com.lanravo.mopub.network;

import com.android.volley.VolleyError;

public class BackoffPolicy {

    public void backoff(VolleyError error) throws VolleyError {
        throw error;
    }
}
