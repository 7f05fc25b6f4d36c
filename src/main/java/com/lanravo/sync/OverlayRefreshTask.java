/*
 * Pushes a snapshot of the bridge's static sync statistics to an overlay view, then resets the
 * bridge's latency figures and reposts itself, repeating until the view is null or the player has
 * sent match completion.
 */
package com.lanravo.sync;

import com.lanravo.util.SyncOverlayView;

final class OverlayRefreshTask implements Runnable {
    private SyncOverlayView overlayView;

    OverlayRefreshTask(SyncOverlayView overlayView) {
        this.overlayView = overlayView;
    }

    @Override
    public final void run() {
        if (overlayView != null &&
                !YojimboSyncBridge.mPlayerHasSentMatchCompleted) {
            synchronized (overlayView) {
                long timeLeftForReconnect = YojimboSyncBridge.getTimeLeftForReconnection(YojimboSyncBridge.getCurrentPlayerId());
                double averageTime;
                if (YojimboSyncBridge.mNumDisconnects==0) { // dont want to divide by 0
                    averageTime = 0;
                }
                else {
                    // If the limit were 30000, with 12000 left and 3 disconnects, this gives 6000,
                    // which shows as 6.0 after the division by 1000 below.
                    averageTime = (YojimboSyncBridge.MAX_DISCONNECT_TIME - timeLeftForReconnect)/YojimboSyncBridge.mNumDisconnects;
                }
                // Address type 2 is labelled IPv6 and any other value IPv4; the time left is a
                // long, so its division truncates, turning 2500 into 2.
                overlayView.updateOverlay(SyncOverlayView.SyncOverlayData.Builder.getInstance()
                        .serverIp(YojimboSyncBridge.get_client_address_type() == 2 ? "IPv6" : "IPv4")
                        .sleepInterval(YojimboSyncBridge.get_exchange_interval())
                        .lastTickRate(YojimboSyncBridge.mTickRateMillis)
                        .lastRoundTrip((int)YojimboSyncBridge.mMessageRoundTripLatencyMillis)
                        .totalGameDataSent(YojimboSyncBridge.mTotalGameDataSent)
                        .totalMessagesSent(YojimboSyncBridge.mTotalMessagesSent)
                        .numDisconnects(YojimboSyncBridge.mNumDisconnects)
                        .avgDisconnectTime(averageTime/1000)
                        .disconnectTimeLeft(timeLeftForReconnect/1000)
                        .serverTime(YojimboSyncBridge.getServerTime())
                        .create());
                YojimboSyncBridge.resetAnalyticsLatency();
                // Reposting with a delay of 100 keeps the loop going; the guard at the top of
                // run() is its only exit.
                YojimboSyncBridge.mHandler.postDelayed(OverlayRefreshTask.this, 100);
            }
        }
    }
}
