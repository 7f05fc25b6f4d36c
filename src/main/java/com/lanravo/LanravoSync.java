package com.lanravo;

import android.app.Activity;

import com.lanravo.sync.YojimboSyncBridge;
import com.lanravo.util.ContraUtils;

/**
 * Lanravo sync module that extends the usage of the <code>Lanravo</code>
 * class.
 * <p>
 * This module handles the synchronous games
 * and allows for communication using {@link #sendData} method.
 * <p>
 * Callbacks are received by registering a {@code SyncDelegate} using
 * <pre>{@code
 * LanravoSync.registerSyncDelegate(LanravoSync.SyncDelegate syncDelegate, Activity activity)
 * }</pre>
 **/
public final class LanravoSync {
    private static final String TAG = "LanravoSync";

    /**
     * Holds one delegate for the whole process; a new registration replaces the previous one.
     */
    private static SyncDelegate syncDelegate;

    /**
 * Interface can be used to enable communication between Lanravo
 * and the game.
 *
 * @see LanravoSync
 */
public interface SyncDelegate {

        /**
         * Called by Lanravo when there is Sync game data sent from the opponent 
         * and is received successfully.
         *
         * @param data The data received from the opponent.
         */
        void onDidReceiveData(byte[] data);

        /**
     * Callback method if the current player has left the match.
     */
    void onCurrentPlayerHasLeftMatch();

        /**
     * Callback method if the opponent has left the match.
     * @param opponentId The id of the opponent that has left the match.
     */
    void onOpponentHasLeftMatch(final long opponentId);

        /**
     * Callback method when the opponent has lost connection.
     *
     * @param syncId The sync id of the opponent that lost connection.
     */
    void onOpponentHasLostConnection(final long syncId);

        /**
     * Callback method when the opponent has re-connected following a lost connection.
     *
     * @param syncId The sync id of the opponent that reconnected.
     */
    void onOpponentHasReconnected(final long syncId);

        /**
     * Callback method when the current player has lost connection from the Lanravo servers.
     */
    void onCurrentPlayerHasLostConnection();

        /**
     * Callback method when the current player has re-connected after a loss of connection event.
     */
    void onCurrentPlayerHasReconnected();

        /**
     * Callback method when the match is completed.
     */
    void onMatchCompleted();

    }

    /**
     * A variant of SyncDelegate that receives the data wrapped
     * in a UnitySyncDataWrapper.
     */
    public interface UnitySyncDelegate extends SyncDelegate {

        /**
         * Called by Lanravo when there is Sync game data sent from the opponent.
         *
         * @param wrapper a wrapper that encapsulates byte[] data.
         */
        void onDidReceiveData(UnitySyncDataWrapper wrapper);

    }

    /**
     * These getters pass straight through to the sync bridge, which holds the live match state.
     */
    public static int getConnectedPlayerCount() {
        return YojimboSyncBridge.getConnectedPlayerCount();
    }

    public static long getCurrentPlayerId() {
        return YojimboSyncBridge.getCurrentPlayerId();
    }

    /**
     * Gets the current LanravoSync.SyncDelegate if previously registered.
     * Returns null if no delegate is currently registered.
     *
     * @return The current LanravoSync.SyncDelegate.
     */
    public static SyncDelegate getDelegate() {
        return syncDelegate;
    }

    public static long getOpponentPlayerId() {
        return YojimboSyncBridge.getOpponentPlayerId();
    }

    /**
     * Get the server time.
     */
    public static double getServerTime() {
        return YojimboSyncBridge.getServerTime();
    }

    /**
     * Takes a player id and reports how long that player still has to reconnect, as the bridge
     * computes it.
     */
    public static long getTimeLeftForReconnection(long playerId) {
        return YojimboSyncBridge.getTimeLeftForReconnection(playerId);
    }

    public static boolean isMatchCompleted() {
        return YojimboSyncBridge.isMatchCompleted();
    }

    /**
     * Sets the LanravoSync.SyncDelegate to be used to synchronize the game data.
     *
     * @param del Delegate object that implements the LanravoSync.SyncDelegate interface.
     * @param act The activity from which the sync delegate is set.
     */
    public static synchronized void registerSyncDelegate(SyncDelegate del, Activity act) {
        // Passing null is allowed and logged. The bridge is still told about the activity, so
        // registering can also clear the delegate.
        ContraUtils.log(TAG, "d", "registerSyncDelegate: " + (del == null ? "null" : del.toString()));
        // Set before the bridge registration, so callbacks the bridge fires during that call
        // already find this delegate.
        syncDelegate = del;
        YojimboSyncBridge.registerSyncDelegate(act);
    }

    /**
     * Sends the data to opponent using Lanravo network.
     *
     * @param data Game data that that is to be transferred to opponent.
     */
    public static void sendData(byte[] data) {
        // Sends through the bridge with no check here for a registered delegate or an open match.
        YojimboSyncBridge.sendData(data);
    }

}
