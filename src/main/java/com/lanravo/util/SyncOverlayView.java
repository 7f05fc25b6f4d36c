/*
 * Shows sync debug statistics as a text overlay: the constructor inflates the sync_debug_overlay
 * layout into a given root and fills seven TextViews from SyncOverlayData. The view is a static
 * singleton made by getInstance(context, root) and dropped by clearInstance, which also resets the
 * shown data and the averaging counters. Each snapshot is built with SyncOverlayData.Builder,
 * whose lastTickRate and lastRoundTrip fold a new sample into running averages, and whose create()
 * returns one reused data object. updateOverlay then stores that object in mData and redraws.
 * Because the averages start from mData, each created snapshot should reach updateOverlay before
 * the next one is built.
 */
package com.lanravo.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanravo.R;

import java.util.Locale;

public class SyncOverlayView extends View {
    private static final String TAG = "SYNC_OVERLAY_VIEW";

    private final TextView tvServerIp;
    private final TextView tvSleepInterval;
    private final TextView tvTickRate;
    private final TextView tvRoundTrip;
    private final TextView tvGameDataSent;
    private final TextView tvDisconnect;
    private final TextView tvServerTime;

    private static SyncOverlayView mInstance;
    /**
     * The data last shown. The Builder reads its averages as the starting point for the next
     * running mean.
     */
    static SyncOverlayView.SyncOverlayData mData;
    /**
     * Sample counts for the running averages. Each lastTickRate or lastRoundTrip call adds one,
     * and clearInstance sets both back to zero.
     */
    static int mTickRateUpdateCount;
    static int mRoundTripUpdateCount;

    private SyncOverlayView(Context context, ViewGroup root) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns root itself, so the lookups below search the
        // whole root, and the overlay's views become children of root rather than of this View.
        View v = inflater.inflate(R.layout.sync_debug_overlay, root, true);

        tvServerIp = (TextView) v.findViewById(R.id.tvServerIp);
        tvSleepInterval = (TextView) v.findViewById(R.id.tvSleepInterval);
        tvTickRate = (TextView) v.findViewById(R.id.tvTickRate);
        tvRoundTrip = (TextView) v.findViewById(R.id.tvRoundTrip);
        tvGameDataSent = (TextView) v.findViewById(R.id.tvGameDataSent);
        tvDisconnect = (TextView) v.findViewById(R.id.tvDisconnect);
        tvServerTime = (TextView) v.findViewById(R.id.tvServerTime);

        // Fresh defaults ("N/A" and zeros) give the first draw something to show and give the
        // Builder a starting average of zero.
        mData = new SyncOverlayView.SyncOverlayData();
        updateOverlayText();
    }

    /**
     * Resets the static state so a new overlay starts from zero samples. SyncOverlayData keeps its
     * own shared instance, which the next create() overwrites.
     */
    public synchronized static void clearInstance() {
        mInstance = null;
        mData = null;
        mTickRateUpdateCount = 0;
        mRoundTripUpdateCount = 0;
    }

    public static SyncOverlayView getInstance() {
        // Returns null until the two-argument getInstance has run, and again after clearInstance.
        return mInstance;
    }

    public static SyncOverlayView getInstance(Context context, ViewGroup root) {
        // Once an instance exists, the context and root passed here are ignored.
        if (mInstance == null) {
            mInstance = new SyncOverlayView(context, root);
        }

        return mInstance;
    }

    private void updateOverlayText() {
        String server = String.format(Locale.getDefault(), "Server IP: %s", mData.serverIp);
        tvServerIp.setText(server);

        String sleep = String.format(Locale.getDefault(), "Sleep: %dms", mData.sleepInterval);
        tvSleepInterval.setText(sleep);

        // %.1f and %.0f round the values, so an average of 12.34 and a last value of 16.6 print as
        // "Tick Rate: 12.3ms (17ms)". The default locale also chooses the decimal separator.
        String tickRate = String.format(Locale.getDefault(), "Tick Rate: %.1fms (%.0fms)", mData.avgTickRate, mData.lastTickRate);
        tvTickRate.setText(tickRate);

        String roundTrip = String.format(Locale.getDefault(), "RoundTrip: %.1fms (%.0fms)", mData.avgRoundTrip, mData.lastRoundTrip);
        tvRoundTrip.setText(roundTrip);

        String gameDataSent = String.format(Locale.getDefault(), "Game Data: %dB (%dmsg)", mData.totalGameDataSent, mData.totalMessagesSent);
        tvGameDataSent.setText(gameDataSent);

        String disconnect = String.format(Locale.getDefault(), "Disc: %d @%.1fs (%.1fs left)", mData.numDisconnects, mData.avgDisconnectTime, mData.disconnectTimeLeft);
        tvDisconnect.setText(disconnect);

        String time = String.format(Locale.getDefault(), "Time: %.5fs", mData.serverTime);
        tvServerTime.setText(time);
    }

    /**
     * Sets TextView text, so it has to run on the thread that owns the views.
     */
    public synchronized void updateOverlay(SyncOverlayView.SyncOverlayData data) {
        mData = data;
        updateOverlayText();
    }

    public static class SyncOverlayData {
        /**
         * A single data object reused by every create() call, so every returned reference points
         * to the same object.
         */
        static SyncOverlayView.SyncOverlayData mInstance;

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
         * Used by the view constructor for default values; it does not touch the shared instance.
         */
        SyncOverlayData() {

        }
        private SyncOverlayData(SyncOverlayView.SyncOverlayData.Builder builder) {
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
         * Overwrites every field of the shared instance in place. mInstance must be non-null,
         * which create() ensures before calling this.
         */
        final void updateInstance(SyncOverlayView.SyncOverlayData.Builder builder) {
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
        /**
         * One snapshot of the sync stats. create() folds it into the shared data, keeping running
         * averages of the tick rate and round trip over every snapshot since clearInstance.
         */
        public static class Builder {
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

            public static Builder getInstance() {
                return new Builder();
            }

            public Builder serverIp(String serverIp) {
                this.serverIp = serverIp;
                return this;
            }

            public Builder sleepInterval(int sleepInterval) {
                this.sleepInterval = sleepInterval;
                return this;
            }

            public Builder lastTickRate(double lastTickRate) {
                double average = mData == null ? 0 : mData.avgTickRate;
                this.lastTickRate = lastTickRate;
                // Running mean: with a previous average of 10 over 2 samples and a new value of
                // 16, (10*2 + 16) / 3 = 12. The prefix ++ raises the count before the division, so
                // the first sample averages to itself. Calling this twice on one Builder counts
                // two samples.
                this.avgTickRate = (average * mTickRateUpdateCount + lastTickRate) / ++mTickRateUpdateCount;
                return this;
            }

            public Builder lastRoundTrip(double lastRoundTrip) {
                double average = mData == null ? 0 : mData.avgRoundTrip;
                this.lastRoundTrip = lastRoundTrip;
                // The same running mean for round trips, kept with its own counter.
                this.avgRoundTrip = (average * mRoundTripUpdateCount + lastRoundTrip) / ++mRoundTripUpdateCount;
                return this;
            }

            public Builder totalGameDataSent(int totalGameDataSent) {
                this.totalGameDataSent = totalGameDataSent;
                return this;
            }

            public Builder totalMessagesSent(int totalMessagesSent) {
                this.totalMessagesSent = totalMessagesSent;
                return this;
            }

            public Builder numDisconnects(int numDisconnects) {
                this.numDisconnects = numDisconnects;
                return this;
            }

            public Builder avgDisconnectTime(double avgDisconnectTime) {
                this.avgDisconnectTime = avgDisconnectTime;
                return this;
            }

            public Builder disconnectTimeLeft(double disconnectTimeLeft) {
                this.disconnectTimeLeft = disconnectTimeLeft;
                return this;
            }

            public Builder serverTime(double serverTime) {
                this.serverTime = serverTime;
                return this;
            }

            public SyncOverlayView.SyncOverlayData create() {
                // The first create() builds the shared object. Later calls copy this Builder's
                // fields into it, so any field not set on this Builder goes back to its default,
                // for example serverIp to "N/A".
                if (mInstance == null) {
                    mInstance = new SyncOverlayView.SyncOverlayData(this);
                } else {
                    mInstance.updateInstance(this);
                }
                return mInstance;
            }
        }
    }
}
