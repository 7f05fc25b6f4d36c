// Stand-in for the MoPub ad SDK's logger: writes to the Android log.
package com.lanravo.mopub.common.logging;

import android.util.Log;

public final class MoPubLog {

    private MoPubLog() {
    }

    public static void d(String message) {
        Log.d("MoPub", message);
    }
}
