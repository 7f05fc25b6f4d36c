// Stand-in for Facebook's logging facade: writes to Android's log.
package com.facebook.common.logging;

import android.util.Log;

public class FLog {
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
