/*
 * Main-thread loop that, while mIsJNIBridgeAnalyticsFinished stays true, stamps the send time,
 * sends a forwardable bridge message and reposts itself.
 */
package com.lanravo.sync;

import java.util.Date;

final class JniBridgeAnalyticsTask implements Runnable {
    @Override
    public final void run() {
        if (YojimboSyncBridge.mIsJNIBridgeAnalyticsFinished) {
            YojimboSyncBridge.mMessageCreatedTimeMillis = new Date().getTime();
            YojimboSyncBridge.sendJNIBridgeMessage(true);
            YojimboSyncBridge.mHandler.postDelayed(this, YojimboSyncBridge.ANALYTICS_DELAY_MILLIS);
        }
    }
}
