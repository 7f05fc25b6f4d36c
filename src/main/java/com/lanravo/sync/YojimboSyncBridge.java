/*
 * Connects the device to a native sync match and relays the native client's callbacks to whichever
 * LanravoSync delegate is registered. connectClient resets static state, resolves both player ids
 * and starts ConnectClientTask. Native callbacks then arrive as SyncDelegate methods, which
 * deliver at once, queue in mDataQueue while no delegate is set or the game is paused, or abort a
 * match that never started. Received data with the lanravo URI scheme is consumed here for latency
 * analytics. Match end runs through handleMatchCompleted, a 60-second shutdown fallback and
 * onMatchCompleted(boolean).
 */
package com.lanravo.sync;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.lanravo.Lanravo;
import com.lanravo.LanravoSync;
import com.lanravo.LanravoSync.SyncDelegate;
import com.lanravo.LanravoSync.UnitySyncDelegate;
import com.lanravo.activity.HomeActivity;
import com.lanravo.context.LanravoContext;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.Match;
import com.lanravo.model.Player;
import com.lanravo.model.Tournament;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.GameActivityDelegate;
import com.lanravo.util.GameUtils;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.SyncOverlayView;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Bridges the native sync client to the registered LanravoSync delegate. State is static, so only
 * one match runs at a time, and executePreConnectCleanup resets it before each connect.
 */
public class YojimboSyncBridge implements SyncDelegate {

    /**
     * The four keys ending in ATTRIBUTE_KEY name client properties that the static initializer
     * reads once, when the class loads.
     */
    private static final String ANALYTICS_INTERVAL_ATTRIBUTE_KEY = "sync_device_to_device_message_interval_millis";
    private static final String CONNECTING = "Connecting...";
    private static final String ILLEGAL_ARGUMENT_EXCEPTION = "IllegalArgumentException";
    private static final String JNI_BRIDGE_ANALYTICS_MESSAGE = "jniBridgeAnalyticsMessage";
    private static final String MAX_DATA_LENGTH_ATTRIBUTE_KEY = "sync_max_message_size";
    private static final String MAX_DISCONNECT_TIME_ATTRIBUTE_KEY = "sync_max_disconnection_millis";
    private static final String ON_CURRENT_PLAYER_HAS_LEFT_MATCH = "onCurrentPlayerHasLeftMatch";
    private static final String ON_CURRENT_PLAYER_HAS_LOST_CONNECTION = "on_current_player_has_lost_connection";
    private static final String ON_CURRENT_PLAYER_HAS_RECONNECTED = "on_current_player_has_reconnected";
    private static final String ON_MATCH_COMPLETED = "onMatchCompleted";
    private static final String ON_OPPONENT_HAS_LEFT_MATCH = "onOpponentHasLeftMatch";
    private static final String ON_OPPONENT_HAS_LOST_CONNECTION = "onOpponentHasLostConnection";
    private static final String ON_OPPONENT_HAS_RECONNECTED = "onOpponentHasReconnected";
    private static final String PREGAME_DISCONNECT_TIME_ATTRIBUTE_KEY = "sync.versus.pregameAbortTimeout.millis";
    private static final String PREGAME_LOG = "Game Not Yet Registered: ";
    private static final String ON_DID_RECEIVE_DATA = "onDidReceiveData";
    private static final String SHOULD_FORWARD_MESSAGE = "shouldForwardMessage";
    private static final String LANRAVO = "lanravo";
    private static final String TAG = "YOJIMBO_SYNC_BRIDGE";
    /**
     * Set once by startMatch and cleared by executePreConnectCleanup; before it is set, a player
     * leaving with no delegate registered aborts the match instead of queuing the callback.
     */
    private static boolean mDidStartMatch = false;
    private static boolean mIsClientAPIAnalyticsEnabled;
    private static boolean mIsInternalAnalyticsEnabled;
    private static boolean mIsJNIBridgeAnalyticsEnabled;
    /**
     * While true, the current-player callbacks queue instead of reaching the delegate;
     * onActivityResumed clears it and drains the queue.
     */
    private static boolean mIsGameActivityPaused = false;
    private static long mOpponentId;
    /**
     * Stored by handleMatchCompleted and run at most once by onMatchCompleted(true), which then
     * clears it.
     */
    private static Runnable mReportScoreRunnable;
    /**
     * Holds pending delegate callbacks in arrival order; the shown code adds to it, clears it and
     * drains it only while holding the LanravoSync class lock.
     */
    private static Queue<Callable> mDataQueue = new LinkedList<>();
    static boolean mPlayerHasSentMatchCompleted = false;
    /**
     * Is -1 after executePreConnectCleanup until assignGlobalPlayerIdFields finds the current
     * user; it stays -1 when the id string does not parse.
     */
    static long mPlayerId;
    static int mNumDisconnects;
    static Handler mHandler;
    static int mTotalGameDataSent;
    static int mTotalMessagesSent;
    static int mTickRateMillis;
    /**
     * Stamped just before each forwardable bridge message is sent; when the peer's reply arrives,
     * handleInternalOptions subtracts it from the arrival time to get the round-trip latency.
     */
    static long mMessageCreatedTimeMillis;
    static long mMessageRoundTripLatencyMillis;

    static final int MAX_DISCONNECT_TIME;
    static final int PREGAME_DISCONNECT_TIME;
    static final int ANALYTICS_DELAY_MILLIS;
    private static final int MAX_DATA_LENGTH;
    /**
     * The repeating JniBridgeAnalyticsTask reposts itself only while this is true.
     */
    static boolean mIsJNIBridgeAnalyticsFinished = true;

    static {
        // Loads the native library during class initialization, so it is present before any native
        // method of this class can be called.
        System.loadLibrary("lanravo_yojimbo_jni");
        // A client property of -1 means it is not set, so the default applies
        int maxDisconnectTime = LanravoPreferences.getIntClientProperty(MAX_DISCONNECT_TIME_ATTRIBUTE_KEY);
        MAX_DISCONNECT_TIME = maxDisconnectTime == -1 ? 30000 : maxDisconnectTime;
        int pregameDisconnectTime = LanravoPreferences.getIntClientProperty(PREGAME_DISCONNECT_TIME_ATTRIBUTE_KEY);
        PREGAME_DISCONNECT_TIME = pregameDisconnectTime == -1 ? 15000 : pregameDisconnectTime;
        int analyticsDelayMillis = LanravoPreferences.getIntClientProperty(ANALYTICS_INTERVAL_ATTRIBUTE_KEY);
        ANALYTICS_DELAY_MILLIS = analyticsDelayMillis == -1 ? 1000 : analyticsDelayMillis;
        int maxDataLength = LanravoPreferences.getIntClientProperty(MAX_DATA_LENGTH_ATTRIBUTE_KEY);
        // Each limit falls back to its default when the property is -1, e.g. an unset max message
        // size gives 32768 bytes, and a property of 20000 replaces the default as is.
        MAX_DATA_LENGTH = maxDataLength == -1 ? 32768 : maxDataLength;
    }

    /**
     * Wraps this bridge and the callback name in a Callable that processQueuedData invokes later;
     * the overload below also carries the callback's argument.
     */
    private void addCallableToQueue(String callbackName) {
        mDataQueue.add(new DelegateMethodTask(this, callbackName));
    }

    final void addCallableToQueue(String callbackName, Object data) {
        mDataQueue.add(new DelegateMethodArgTask(this, callbackName, data));
    }

    /**
     * Needs at least two players; otherwise both ids keep their earlier values, which are -1 after
     * cleanup, so connectClient aborts. Each player whose user id equals the current user's sets
     * mPlayerId and each other player overwrites mOpponentId, so with three players the last other
     * player in list order wins. Example: players with ids "11" and "42", current user owns "42":
     * mPlayerId = 42, mOpponentId = 11.
     */
    private static void assignGlobalPlayerIdFields(Match match) {
        if (match != null) {
            List<Player> players = match.getPlayers();
            if (players != null && players.size() >= 2) {
                for (Player participant : players) {
                    if (participant.getUserId().equals(LanravoPreferences.instance().getCurrentUserId())) {
                        mPlayerId = getLongPlayerId(participant.getId());
                    } else {
                        mOpponentId = getLongPlayerId(participant.getId());
                    }
                }
            }
        }
    }

    /**
     * Replays a queued callback by name on the current delegate. Opponent callbacks need Long data
     * and the data callback needs byte[]; a wrong data type or an unknown name makes the call do
     * nothing.
     */
    final void callSyncDelegateMethod(String callbackName, Object data) {
        switch (callbackName) {
            case ON_CURRENT_PLAYER_HAS_LOST_CONNECTION:
                LanravoSync.getDelegate().onCurrentPlayerHasLostConnection();
                break;
            case ON_CURRENT_PLAYER_HAS_RECONNECTED:
                LanravoSync.getDelegate().onCurrentPlayerHasReconnected();
                break;
            case ON_CURRENT_PLAYER_HAS_LEFT_MATCH:
                LanravoSync.getDelegate().onCurrentPlayerHasLeftMatch();
                break;
            case ON_OPPONENT_HAS_LOST_CONNECTION:
                if (data instanceof Long) {
                    LanravoSync.getDelegate().onOpponentHasLostConnection((long) data);
                }
                break;
            case ON_OPPONENT_HAS_RECONNECTED:
                if (data instanceof Long) {
                    LanravoSync.getDelegate().onOpponentHasReconnected((long) data);
                }
                break;
            case ON_OPPONENT_HAS_LEFT_MATCH:
                if (data instanceof Long) {
                    LanravoSync.getDelegate().onOpponentHasLeftMatch((long) data);
                }
                break;
            case ON_DID_RECEIVE_DATA:
                if (data instanceof byte[]) {
                    LanravoSync.getDelegate().onDidReceiveData((byte[]) data);
                }
                break;
            case ON_MATCH_COMPLETED:
                LanravoSync.getDelegate().onMatchCompleted();
                break;
        }
    }

    public static void connectClient(Match match, Tournament tournament) {
        // Cleanup must run first: it sets mPlayerId to -1, so the check below can tell whether
        // assignGlobalPlayerIdFields found the current user.
        executePreConnectCleanup();
        final LanravoPreferences preferences = LanravoPreferences.instance(HomeActivity.getHomeActivity());
        set_yojimbo_logging_enabled(preferences.getYojimboLoggingStatus());
        setAnalyticsStatus();
        // The dialog stays up until startMatch or handlePregameAbort dismisses it.
        ProgressModalDialog.show(CONNECTING, HomeActivity.getHomeActivity().getSupportFragmentManager());
        assignGlobalPlayerIdFields(match);
        // An absent current user, an unparsable id or fewer than two players all end here, and the
        // native connect is never attempted.
        if (mPlayerId == -1) {
            YojimboSyncBridge.handlePregameAbort(true);
        } else {
            synchronized (LanravoSync.class) {
                // Drops callbacks left over from an earlier match so they cannot replay on this
                // match's delegate.
                if (mDataQueue != null) mDataQueue.clear();
            }
            String connectToken = match.getConnectToken();
            // An empty token is passed to the native side as null, the same as a missing one.
            if (connectToken == null || connectToken.equals("")) {
                connectToken = null;
            }
            String localSyncServerAddress = null;
            // The local server URL is used only when the preference enables it; an empty URL
            // becomes null, as the token does.
            if (preferences.useLocalSyncServer()) {
                localSyncServerAddress = preferences.getLocalSyncServerUrl();
                if ("".equals(localSyncServerAddress)) {
                    localSyncServerAddress = null;
                }
            }
            // Starts connect_client on a new thread instead of the calling thread.
            new Thread(new ConnectClientTask(connectToken, match, tournament, localSyncServerAddress)).start();
        }
    }

    static native boolean connect_client(String connectToken, String matchId, String playerId,
                                         int maxPlayers, int disconnectTimeLimitPreGame,
                                         int maxDisconnectionTime, String localSyncServerUrl);

    private static void contraUtilsLog(String message) {
        ContraUtils.log(TAG, "d", message);
    }

    /**
     * Only exception code 5 maps to a named cause; any other code logs a Throwable whose message
     * is empty.
     */
    private static void contraUtilsLog(String contraKey, String level, int exceptionCode, String message) {
        String causeException = "";
        switch (exceptionCode) {
            case 5:
                causeException = ILLEGAL_ARGUMENT_EXCEPTION;
                break;
        }
        ContraUtils.log(contraKey, level, new Throwable(causeException), message);
    }

    static void contraUtilsLog(String contraKey, String level, String message) {
        ContraUtils.log(contraKey, level, message);
    }

    /**
     * Stops the native client, unregisters the delegate and discards queued callbacks, so nothing
     * from this match replays on a later delegate.
     */
    public static void disconnectClient() {
        disconnect_client();
        LanravoSync.registerSyncDelegate(null, null);
        synchronized (LanravoSync.class) {
            if (mDataQueue != null) mDataQueue.clear();
        }
    }

    private static native void disconnect_client();

    /**
     * Resets per-match state before each connect; the data and disconnect counters are reset in
     * startAnalytics instead.
     */
    private static void executePreConnectCleanup() {
        mOpponentId = -1;
        mPlayerId = -1;
        mDidStartMatch = false;
        mPlayerHasSentMatchCompleted = false;
        mIsGameActivityPaused = false;
        mMessageCreatedTimeMillis = 0;
        mMessageRoundTripLatencyMillis = 0;
        mTickRateMillis = 0;
        mIsJNIBridgeAnalyticsFinished = true;
    }

    public static int getConnectedPlayerCount() {
        return get_connected_player_count();
    }

    /**
     * Gets Player Id
     *
     * @return The ID in Long format of the player executing this instance of the game, or -1 if unavailable
     */
    public static long getCurrentPlayerId() {
        return mPlayerId;
    }

    /**
     * Translates the string player ID sent from our platform backend to a long.
     *
     * @return Player ID as long
     */
    private static long getLongPlayerId(String playerIdString) {
        // For example, "123" gives 123, while "abc" or null gives -1 after the
        // NumberFormatException is printed; -1 is the same value as an unresolved id.
        long longPlayerId;
        try {
            longPlayerId = Long.parseLong(playerIdString);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            longPlayerId = -1;
        }
        return longPlayerId;
    }

    /**
     * Gets Opponent Player Id
     *
     * @return The ID in Long format of the opponent in this match, or -1 if unavailable
     */
    public static long getOpponentPlayerId() {
        return mOpponentId;
    }

    /**
     * Gets the current server time.
     *
     * @return The server's current time
     */
    public static double getServerTime() {
        return get_server_time();
    }

    /**
     * Gets time left before disconnection for player passed
     *
     * @return time left to reconnect. If timer has expired, returns 0
     */
    public static long getTimeLeftForReconnection(long playerId) {
        return get_remaining_reconnect_time(playerId);
    }

    static native int get_client_address_type();

    private static native int get_connected_player_count();

    static native int get_exchange_interval();

    private static native long get_remaining_reconnect_time(long playerId);

    private static native double get_server_time();

    /**
     * Only the analytics option is recognised, and other hosts and a missing shouldForwardMessage
     * key are ignored. A forwardable message is the peer's ping and is answered with a
     * non-forwardable one. A non-forwardable message is the reply to our ping: sent at 1000 ms and
     * received at 1180 ms gives a latency of 180.
     */
    private static void handleInternalOptions(String optionName, HashMap<String, String> kvPairs) {
        switch (optionName) {
            case JNI_BRIDGE_ANALYTICS_MESSAGE:
                if (kvPairs.containsKey(SHOULD_FORWARD_MESSAGE)) {
                    // The comparison ignores case, so "TRUE" forwards and any other value does
                    // not.
                    boolean shouldForward = kvPairs.get(SHOULD_FORWARD_MESSAGE).equalsIgnoreCase("true");
                    YojimboSyncBridge.contraUtilsLog("LANRAVO_INTERNAL " + JNI_BRIDGE_ANALYTICS_MESSAGE + ": " + shouldForward);
                    if (shouldForward) {
                        YojimboSyncBridge.sendJNIBridgeMessage(false);
                    } else {
                        long currentTime = new Date().getTime();
                        mMessageRoundTripLatencyMillis = currentTime - mMessageCreatedTimeMillis;
                    }
                }
                break;
        }
    }

    public static void handleMatchCompleted(Runnable runnable) {
        // Set before resuming, so onActivityPaused can no longer mark the game paused once
        // completion has been sent.
        mPlayerHasSentMatchCompleted = true;
        // Unpauses the native client and drains queued callbacks before completion is sent, but
        // only if the match had started.
        onActivityResumed();
        mReportScoreRunnable = runnable;
        send_match_completed();
        stop_analytics();
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        // If onMatchCompleted(boolean) has not removed this task within 60000 ms, it disconnects
        // the client.
        mHandler.postDelayed(mShutdownDefenseRunnable, 60000L);
    }

    /**
     * Without a HomeActivity, only the tournament is marked sync-completed. Otherwise a forced
     * abort, or a current player with no reconnect time left, abandons the match; any other case
     * means the opponent ran out of time, and a score of one is reported. Either way the client is
     * then disconnected and the progress dialog dismissed. Example: no error and 4000 ms of own
     * reconnect time left leads to the score report.
     */
    static void handlePregameAbort(boolean didEncounterError) {
        setSyncCompleted();
        HomeActivity homeActivity = HomeActivity.getHomeActivity();
        if (homeActivity != null) {
            if (didEncounterError || getTimeLeftForReconnection(mPlayerId) == 0) {
                YojimboSyncBridge.contraUtilsLog("handlePregameAbort: " + (didEncounterError ? "forceAbort" : "max_disconnect reached for current client"));
                Lanravo.abortMatch(homeActivity);
            } else {
                YojimboSyncBridge.contraUtilsLog("handlePregameAbort: max_disconnect reached for opponent");
                Lanravo.reportScore(homeActivity, BigDecimal.ONE);
            }
            disconnectClient();
            ProgressModalDialog.dismiss(homeActivity.getSupportFragmentManager());
        }
    }

    private void handleUnityDidReceiveData(final byte[] data) {
        // A Unity delegate gets the data through DataReceiveTask posted to the main looper, not on
        // the thread that delivered the callback.
        new Handler(Looper.getMainLooper()).post(new DataReceiveTask(this, data));
    }

    public static boolean isMatchCompleted() {
        return is_match_completed();
    }

    private static boolean isLanravoInternal(String intentUri) {
        boolean isLanravoInternal = false;
        Uri uri = Uri.parse(intentUri);
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme != null && scheme.equalsIgnoreCase(LANRAVO)) {
                isLanravoInternal = true;
            }
        }
        return isLanravoInternal;
    }

    private static native boolean is_match_completed();

    public static void onActivityPaused() {
        // Ignored before the match starts and after completion has been sent; otherwise the native
        // client is told the game is paused.
        if (mDidStartMatch && !mPlayerHasSentMatchCompleted) {
            mIsGameActivityPaused = true;
            set_game_activity_paused(true);
        }
    }

    public static void onActivityResumed() {
        if (mDidStartMatch) {
            mIsGameActivityPaused = false;
            set_game_activity_paused(false);
            // Unpauses before draining, so callbacks arriving during the drain are delivered
            // directly once they can take the lock.
            processQueuedData();
        }
    }

    private static void parseInternalOptions(String data) {
        Uri jniBridgeOption = Uri.parse(data);
        String host = jniBridgeOption.getHost();

        Set<String> keys = jniBridgeOption.getQueryParameterNames();
        HashMap<String, String> kvPairs = new HashMap<>();
        for (String key : keys) {
            String value = jniBridgeOption.getQueryParameter(key);
            kvPairs.put(key, value);
        }

        YojimboSyncBridge.handleInternalOptions(host, kvPairs);
    }

    /**
     * Does nothing while no delegate is registered. Otherwise it drains the queue in FIFO order; a
     * task that throws is printed and draining continues. The lock is held throughout, so
     * callbacks arriving during the drain wait and cannot overtake queued ones.
     */
    static void processQueuedData() {
        synchronized (LanravoSync.class) {
            if (LanravoSync.getDelegate() != null)
                while (!mDataQueue.isEmpty()) {
                    try {
                        mDataQueue.remove().call();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        }
    }

    public static void registerSyncDelegate(Activity activity) {
        if (activity != null) {
            // With a non-null activity, queue processing is posted to the main looper 500 ms
            // later; a null activity schedules nothing.
            new Handler(Looper.getMainLooper()).postDelayed(new QueueProcessTask(), 500);
        }
    }

    static void resetAnalyticsLatency() {
        mMessageRoundTripLatencyMillis = 0;
        mTickRateMillis = 0;
    }

    /**
     * Sends game data through the native sync client.
     *
     * @param data a byte array containing your game data; longer than MAX_DATA_LENGTH throws IllegalArgumentException
     */
    public static void sendData(byte[] data) {
        // The check runs before the counters change, so rejected data is never counted. A length
        // equal to the limit is allowed: with the default, 32768 bytes pass and 32769 throw.
        if (data.length > MAX_DATA_LENGTH) {
            throw new IllegalArgumentException(
                    "LanravoException: sendData failed: passed data exceeded MAX_DATA_LENGTH (" + MAX_DATA_LENGTH + ")");
        }
        mTotalGameDataSent += data.length;
        mTotalMessagesSent++;
        send_game_data(data, data.length);
    }

    static void sendJNIBridgeMessage(boolean shouldForwardMessage) {
        String jniBridgeOption = LANRAVO + "://" + JNI_BRIDGE_ANALYTICS_MESSAGE + "?" + SHOULD_FORWARD_MESSAGE + "=" + shouldForwardMessage;
        byte[] jniBridgeOptionBytes = jniBridgeOption.getBytes();
        // Subtracting the length and one message in advance cancels the increments in sendData, so
        // the totals count only game data.
        mTotalGameDataSent -= jniBridgeOptionBytes.length;
        mTotalMessagesSent--;
        sendData(jniBridgeOptionBytes);
    }

    private static native void send_game_data(byte[] data, int dataLength);

    private static native void send_match_completed();

    /**
     * Status -1 enables all three analytics kinds, and 1, 2 and 3 enable one kind each. Only the
     * internal and client-API flags are reset first, so for other statuses those two stay off and
     * the JNI bridge flag keeps its earlier value.
     */
    private static void setAnalyticsStatus() {
        mIsInternalAnalyticsEnabled = false;
        mIsClientAPIAnalyticsEnabled = false;
        switch (LanravoPreferences.instance().getSyncAnalyticsStatus()) {
            case -1:
                mIsInternalAnalyticsEnabled = true;
                mIsClientAPIAnalyticsEnabled = true;
                mIsJNIBridgeAnalyticsEnabled = true;
                break;
            case 1:
                mIsClientAPIAnalyticsEnabled = true;
                break;
            case 2:
                mIsInternalAnalyticsEnabled = true;
                break;
            case 3:
                mIsJNIBridgeAnalyticsEnabled = true;
                break;
        }
    }

    /**
     * Sets message round trip latency
     */
    public static void setMessageRoundTripLatencyMillis(long latencyMillis) {
        mMessageRoundTripLatencyMillis = latencyMillis;
    }

    private static void setSyncCompleted() {
        Tournament tournament = LanravoContext.getCurrentTournament();
        if (tournament != null)
            tournament.setSyncCompleted();
    }

    public static void setTickRateMillis(int tickRateMillis) {
        mTickRateMillis = tickRateMillis;
    }

    private static native void set_game_activity_paused(boolean isGameActivityPaused);

    private static native void set_yojimbo_logging_enabled(boolean yojimboLoggingStatus);

    /**
     * Starts the native analytics thread and the JNI bridge round-trip messages
     * according to the current analytics status.
     */
    public static void startAnalytics() {
        // Both flags start the native thread with internal analytics and the configured delay;
        // client-API alone passes false with the delay; internal alone passes true with 0. When
        // none of the three kinds is enabled, nothing starts and the counters are left as they
        // are.
        if (mIsInternalAnalyticsEnabled && mIsClientAPIAnalyticsEnabled) {
            start_internal_thread_analytics(true, ANALYTICS_DELAY_MILLIS);
        } else if (mIsClientAPIAnalyticsEnabled) {
            start_internal_thread_analytics(false, ANALYTICS_DELAY_MILLIS);
        } else if (mIsInternalAnalyticsEnabled) {
            start_internal_thread_analytics(true, 0);
        } else if (!mIsJNIBridgeAnalyticsEnabled) {
            return;
        }
        // The bridge loop and the overlay refresh both need the main-thread handler, which may not
        // exist yet.
        if (mHandler == null) mHandler = new Handler(Looper.getMainLooper());
        if (mIsJNIBridgeAnalyticsEnabled) {
            mHandler.post(mJNIBridgeAnalyticsRunnable);
        }
        mNumDisconnects = 0;
        mTotalGameDataSent = 0;
        mTotalMessagesSent = 0;
        SyncOverlayView overlay = SyncOverlayView.getInstance();
        mHandler.post(new OverlayRefreshTask(overlay));
    }

    private static void startMatch() {
        HomeActivity context = HomeActivity.getHomeActivity();
        // The flag guard makes this run at most once per connect; the flag is set before the game
        // starts.
        if (!mDidStartMatch && context != null) {
            mDidStartMatch = true;
            GameActivityDelegate.setSyncMatchInProgress();
            ProgressModalDialog.dismiss(context.getSupportFragmentManager());
            GameUtils.startGame(context);
        }
    }

    private static native void start_internal_thread_analytics(boolean didStartInternalAnalytics, int analyticsDelayMillis);

    private static native void stop_analytics();

    @Override
    public void onCurrentPlayerHasLeftMatch() {
        setSyncCompleted();
        synchronized (LanravoSync.class) {
            // Before the match starts with no delegate, leaving aborts the match; after the start,
            // it queues while there is no delegate or while the game is paused.
            if (LanravoSync.getDelegate() == null && !mDidStartMatch) {
                handlePregameAbort(false);
            } else if (LanravoSync.getDelegate() == null || mIsGameActivityPaused) {
                addCallableToQueue(ON_CURRENT_PLAYER_HAS_LEFT_MATCH);
            } else {
                LanravoSync.getDelegate().onCurrentPlayerHasLeftMatch();
            }
        }
    }

    @Override
    public void onCurrentPlayerHasLostConnection() {
        // Counted even when the callback below is dropped.
        mNumDisconnects++;
        synchronized (LanravoSync.class) {
            // With no delegate, this callback is logged and dropped, not queued, unlike a player
            // leaving the match.
            if (LanravoSync.getDelegate() == null) {
                YojimboSyncBridge.contraUtilsLog(PREGAME_LOG + "onCurrentPlayerHasLostConnection dropped");
            } else if (mIsGameActivityPaused) {
                addCallableToQueue(ON_CURRENT_PLAYER_HAS_LOST_CONNECTION);
            } else {
                LanravoSync.getDelegate().onCurrentPlayerHasLostConnection();
            }
        }
    }

    @Override
    public void onCurrentPlayerHasReconnected() {
        synchronized (LanravoSync.class) {
            if (LanravoSync.getDelegate() == null) {
                YojimboSyncBridge.contraUtilsLog(PREGAME_LOG + "onCurrentPlayerHasReconnected dropped");
            } else if (mIsGameActivityPaused) {
                addCallableToQueue(ON_CURRENT_PLAYER_HAS_RECONNECTED);
            } else {
                LanravoSync.getDelegate().onCurrentPlayerHasReconnected();
            }
        }
    }

    @Override
    public void onDidReceiveData(byte[] data) {
        // The bytes are decoded with the platform charset only to test the scheme; internal
        // messages never reach the delegate.
        String intentUri = new String(data);
        if (isLanravoInternal(intentUri)) {
            parseInternalOptions(intentUri);
        } else {
            synchronized (LanravoSync.class) {
                if (LanravoSync.getDelegate() == null) {
                    addCallableToQueue(ON_DID_RECEIVE_DATA, data);
                } else if (LanravoSync.getDelegate() instanceof UnitySyncDelegate) {
                    handleUnityDidReceiveData(data);
                } else {
                    LanravoSync.getDelegate().onDidReceiveData(data);
                }
            }
        }
    }

    @Override
    public void onMatchCompleted() {
        synchronized (LanravoSync.class) {
            // Completion queues only while no delegate is registered; the paused state does not
            // delay it.
            if (LanravoSync.getDelegate() == null) {
                YojimboSyncBridge.contraUtilsLog(PREGAME_LOG + ON_MATCH_COMPLETED + " queued");
                addCallableToQueue(ON_MATCH_COMPLETED);
            } else {
                LanravoSync.getDelegate().onMatchCompleted();
            }
        }
    }

    /**
     * Completes the sync match; when {@code ignore} is set, the pending score report
     * runs instead of notifying the delegate.
     */
    public void onMatchCompleted(boolean ignore) {
        // Removing the shutdown fallback here stops it from disconnecting after a normal
        // completion. With ignore set, the stored score report runs once instead of the delegate
        // being notified.
        mPlayerHasSentMatchCompleted = true;
        GameActivityDelegate.cleanupSyncMatchState();
        setSyncCompleted();
        if (mHandler != null) mHandler.removeCallbacks(mShutdownDefenseRunnable);
        if (!ignore) {
            onMatchCompleted();
        } else {
            if (mReportScoreRunnable != null) {
                mReportScoreRunnable.run();
                mReportScoreRunnable = null;
            }
        }
    }

    @Override
    public void onOpponentHasLeftMatch(long playerId) {
        setSyncCompleted();
        synchronized (LanravoSync.class) {
            // This follows the current-player case, except that the paused state is not checked,
            // so a registered delegate is always called at once.
            if (LanravoSync.getDelegate() == null && !mDidStartMatch) {
                handlePregameAbort(false);
            } else if (LanravoSync.getDelegate() == null) {
                // The queued task carries the player id, so callSyncDelegateMethod can replay it.
                addCallableToQueue(ON_OPPONENT_HAS_LEFT_MATCH, playerId);
            } else {
                LanravoSync.getDelegate().onOpponentHasLeftMatch(playerId);
            }
        }
    }

    @Override
    public void onOpponentHasLostConnection(long playerId) {
        synchronized (LanravoSync.class) {
            // Opponent connection changes reach a registered delegate even while paused; with no
            // delegate they are dropped.
            if (LanravoSync.getDelegate() == null) {
                YojimboSyncBridge.contraUtilsLog(PREGAME_LOG + "onOpponentHasLostConnection dropped");
            } else {
                LanravoSync.getDelegate().onOpponentHasLostConnection(playerId);
            }
        }
    }

    @Override
    public void onOpponentHasReconnected(long playerId) {
        synchronized (LanravoSync.class) {
            if (LanravoSync.getDelegate() == null) {
                YojimboSyncBridge.contraUtilsLog(PREGAME_LOG + "onOpponentHasReconnected dropped");
            } else {
                LanravoSync.getDelegate().onOpponentHasReconnected(playerId);
            }
        }
    }

    /**
     * A single shared instance: the task reposts this same object, and removeCallbacks must
     * receive the object that was posted.
     */
    private static Runnable mJNIBridgeAnalyticsRunnable = new JniBridgeAnalyticsTask();

    private static Runnable mShutdownDefenseRunnable = new ShutdownDefenseTask();
}
