package com.lanravo.util;

/**
 * Plain value holder for the overlay. Its fields default to zero and serverIp to "N/A" until they
 * are filled from a builder.
 */
public class SyncOverlayView$SyncOverlayData {
    static SyncOverlayView$SyncOverlayData mInstance;

    String serverIp = "N/A";
    int sleepInterval;
    double avgTickRate;
    double lastTickRate;
    double avgRoundTrip;
    double lastRoundTrip;
    int totalGameDataSent;
    int totalMessagesSent;
    int numDisconnects;
    double avgDisconnectTime;
    double disconnectTimeLeft;
    double serverTime;

    /**
     * Gives the default values shown before the first update.
     */
    SyncOverlayView$SyncOverlayData() {

    }
    private SyncOverlayView$SyncOverlayData(SyncOverlayView$SyncOverlayData$Builder builder) {
        serverIp = builder.serverIp;
        sleepInterval = builder.sleepInterval;
        avgTickRate = builder.avgTickRate;
        lastTickRate = builder.lastTickRate;
        avgRoundTrip = builder.avgRoundTrip;
        lastRoundTrip = builder.lastRoundTrip;
        totalGameDataSent = builder.totalGameDataSent;
        totalMessagesSent = builder.totalMessagesSent;
        numDisconnects = builder.numDisconnects;
        avgDisconnectTime = builder.avgDisconnectTime;
        disconnectTimeLeft = builder.disconnectTimeLeft;
        serverTime = builder.serverTime;
    }

    /**
     * Copies every builder field into the shared static instance, which must already be set or a
     * NullPointerException follows.
     */
    final void updateInstance(SyncOverlayView$SyncOverlayData$Builder builder) {
        mInstance.serverIp = builder.serverIp;
        mInstance.sleepInterval = builder.sleepInterval;
        mInstance.avgTickRate = builder.avgTickRate;
        mInstance.lastTickRate = builder.lastTickRate;
        mInstance.avgRoundTrip = builder.avgRoundTrip;
        mInstance.lastRoundTrip = builder.lastRoundTrip;
        mInstance.totalGameDataSent = builder.totalGameDataSent;
        mInstance.totalMessagesSent = builder.totalMessagesSent;
        mInstance.numDisconnects = builder.numDisconnects;
        mInstance.avgDisconnectTime = builder.avgDisconnectTime;
        mInstance.disconnectTimeLeft = builder.disconnectTimeLeft;
        mInstance.serverTime = builder.serverTime;
    }
}
