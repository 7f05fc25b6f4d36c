/*
 * Keeps one process-wide object that holds configuration read from three places: a private
 * SharedPreferences file, the app manifest's meta-data, and a few static fields set through the
 * static setters. Callers must create the singleton with instance(Context) before instance()
 * returns anything but null. Many getters combine these sources in layers: first a manifest value,
 * then a static isUnity override, then a stored value that only packages starting with
 * TEST_APP_PACKAGE_PREFIX may apply. Structured values are kept as Gson JSON strings and parsed
 * again on every read: the settings map, grant, replay settings, ad units, push messages and
 * pending match. Most writes use apply(), so the in-memory view changes at once and the disk write
 * happens later.
 */
package com.lanravo.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.lanravo.Lanravo;
import com.lanravo.api.OAuthApi;
import com.lanravo.model.FriendInvitation;
import com.lanravo.model.Match;
import com.lanravo.model.MoPubAdUnits;
import com.lanravo.model.ReplaySettings;
import com.lanravo.model.SettingCell;
import com.lanravo.model.User;
import com.lanravo.push.PushMessage;
import com.lanravo.push.PushRoutingService;

import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LanravoPreferences {
    /**
     * Null until the first call to instance(Context); after that it is never replaced.
     */
    private static LanravoPreferences sInstance;
    public static final String SETTINGS_FILE_NAME = "lanravo";

    private static final String SETTINGS = "settings";
    private static final String METADATA_IS_UNITY = "lanravo_is_unity";
    private static final String METADATA_GAME_ID = "lanravo_game_id";
    private static final String METADATA_GAME_ACTIVITY = "lanravo_game_activity";
    private static final String METADATA_EXIT_ACTIVITY = "lanravo_exit_activity";
    private static final String METADATA_GCM_SENDER_ID = "lanravo_gcm_sender_id";
    private static final String METADATA_SERVER_URL = "lanravo_server_url";
    private static final String METADATA_OTA_VERSION = "com.lanravo.ota.android.version";
    public static final String METADATA_PRODUCTION = "lanravo_production";
    private static final String CURRENT_REPLAY_SETTING = "current_replay_settings";
    private static final String REPLAY_BETA_SETTING = "replay_beta_setting";
    private static final String METADATA_ALLOW_EXIT = "lanravo_allow_exit";
    private static final String METADATA_DISABLE_CHECKS = "lanravo_disable_checks";


    /**
     * Packages whose name starts with this prefix may override the server URL, game id,
     * orientation and skip-FTUE value from stored preferences. For every other package these
     * stored keys are ignored on read.
     */
    static final String TEST_APP_PACKAGE_PREFIX = "com.lanravo.android.shellgame.";
    static final String LAST_KNOWN_CODE_VERSION = "last_known_code_version";
    static final String DEVICE_UUID = "device_uuid";
    static final String LAST_KNOWN_GAME_ID = "last_known_game_id";
    static final String GAME_ID = "game_id";
    static final String PUSH_TOKEN_IS_SAVED = "push_token_is_saved";
    private static final String LAST_KNOWN_SERVER_URL = "last_known_server_url";
    static final String SERVER_URL = "server_url";
    static final String ORIENTATION = "orientation";
    private static final String VIRTUAL_CURRENCY_ONLY = "virtual_currency_only";
    private static final String REPLAY_BETA_ENABLED = "replayBetaEnabled";
    private static final String PLAY_AGAIN_CURRENT_NUMBER_Z = "play_again_current_number_z";
    private static final String PLAY_AGAIN_CURRENT_NUMBER_CASH = "play_again_current_number_cash";
    private static final String PENDING_MATCH_USER = "pending_match_user";
    private static final String PENDING_MATCH_MATCH = "pending_match_match";

    static final String SKZ_PENDING_FTUE_SEEN = "user.chat.ftue.pending_seen";
    static final String SKZ_INTRO_CHAT_FTUE_SEEN = "user.chat.ftue.intro_seen";
    static final String SKZ_GROUP_FTUE_SEEN = "user.chat.ftue.group_seen";
    static final String SKZ_MENTIONS_FTUE_SEEN = "user.chat.ftue.mentions_seen";
    static final String SKZ_SWIPE_FTUE_SEEN = "user.chat.ftue.swipe_seen";

    public static final String LANRAVO_GAMES_URL = "http://games.gameplatform.example/game/";

    public static final String LANRAVO_PRODUCTION_URL = "https://ts.gameplatform.example";
    public static final String LANRAVO_SANDBOX_URL = "https://sandbox.gameplatform.example";
    public static final String LANRAVO_STAGING_URL = "https://staging.gameplatform.example";
    public static final String LANRAVO_QA_URL = "https://qa.gameplatform.example";
    public static final String LANRAVO_PRODUCTION_NAME = "Production";
    public static final String LANRAVO_SANDBOX_NAME = "Sandbox";
    public static final String LANRAVO_STAGING_NAME = "Staging";
    public static final String LANRAVO_QA_NAME = "Development";
    public static final String LANRAVO_CUSTOM_NAME = "Custom";

    static final String LOGGING_STATUS_PREFIX = "com.lanravo.util.logging";

    private static final String SYNC_ANALYTICS_STATUS = "SYNC_ANALYTICS_STATUS";
    static final String LOCAL_JS_SERVER_IP = "local_js_server_ip";
    static final String LOCAL_SYNC_SERVER_IP = "local_sync_server_ip";

    static final String USE_LOCAL_JS_SERVER = "use_local_js_server";
    static final String USE_LOCAL_SYNC_SERVER = "use_local_sync_server";

    /**
     * toggleSyncAnalyticsStatus steps through these values in numeric order: ALL (-1), NONE (0),
     * CLIENT_API (1), INTERNAL (2), JNI_BRIDGE (3), then back to ALL.
     */
    public static final int SYNC_ANALYTICS_STATUS_NONE = 0;
    public static final int SYNC_ANALYTICS_STATUS_ALL = -1;
    public static final int SYNC_ANALYTICS_STATUS_CLIENT_API = 1;
    public static final int SYNC_ANALYTICS_STATUS_INTERNAL = 2;
    public static final int SYNC_ANALYTICS_STATUS_JNI_BRIDGE = 3;

    private static final int SYNC_ANALYTICS_STATUS_MIN = -1;
    private static final int SYNC_ANALYTICS_STATUS_MAX = 3;

    private static final String YOJIMBO_LOGGING_STATUS = "YOJIMBO_LOGGING_STATUS";

    static final String SKIP_FTUE = "skip_ftue";

    static final String RATE_APP_REMINDER = "rate_app_reminder";
    static final String PUSH_MESSAGES = "push_messages";
    static final String FRIEND_INVITATION = "friend_invitation";
    static final String MOPUB_UNITS = "moPubAdInfo";
    static final String MOPUB_UNITS_KEYWORDS = "MOPUB_UNITS_KEYWORDS";
    static final String OAUTH_GRANT = "oauth_grant";
    static final String CURRENT_USER_ID = "current_user_id";
    static final String GRANT_TIMESTAMP = "grant_timestamp";
    static final String OTA_VERSION = "ota_version";

    static final String REQUIRE_SAVE_ACCOUNT = "needsDepositInfoSKZ";
    static final String ON_SAVE_ACCOUNT_SCREEN = "onSaveAccountScreenSKZ";

    private static final String IS_TUTORIAL_VIEWED = "is_tutorial_viewed";
    private static final String HAS_SHOWN_TICKETZ_TUTORIAL_SKZ = "hasShownTicketzTutorialSKZ";
    private static final String IS_GDPR_ENABLED = "gdpr_enabled";

    private static final String LANRAVO_PREFERENCES = "LANRAVO_PREFERENCES";
    private static final String PORTRAIT = "portrait";
    private static final String LANRAVO_ORIENTATION_PORTRAIT = "portrait";
    private static final String LANRAVO_ORIENTATION_LANDSCAPE = "landscape";
    public static final String LANDSCAPE = "landscape";

    public static final String REPLAY_BETA_VALUE_ALWAYS_ON = "alwaysOn";
    public static final String REPLAY_BETA_VALUE_ALWAYS_OFF = "alwaysOff";
    public static final String REPLAY_BETA_VALUE_SERVER_CONTROLLED = "serverControlled";

    Context context;
    private SharedPreferences prefs;

    /**
     * Held only in memory and set through sendPreviousOrientation. getOrientation maps it to a
     * string, and any value other than ORIENTATION_LANDSCAPE counts as portrait.
     */
    private static Integer PREVIOUS_ORIENTATION = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Set by the static setters below and never persisted, so both reset to these defaults when
     * the process restarts. An empty id means the isUnity game-id override is not used.
     */
    private static String UNITY_GAME_ID = "";
    private static Boolean UNITY_GAME_ENVIRONMENT = false;

    /**
     * Keeps the application context rather than the caller's, so a singleton created from an
     * Activity does not hold that Activity.
     */
    private LanravoPreferences(Context appCtx) {
        context = appCtx.getApplicationContext();
        prefs = appCtx.getSharedPreferences(SETTINGS_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Play-again counts are kept under two separate keys: one when isZ is true, one otherwise.
     */
    private String getCurrentPlayAgainKey (boolean isZ) {
        return isZ ? PLAY_AGAIN_CURRENT_NUMBER_Z : PLAY_AGAIN_CURRENT_NUMBER_CASH;
    }

    /**
     * Looks the key up in the server settings map saved by updateSettings and parses it as an int.
     * The result is -1 when the key is absent or the value is not an integer; for example, "5"
     * gives 5 and "five" gives -1. Relies on instance(Context) having already run.
     */
    public static int getIntClientProperty (String clientPropKey) {
        try {
            Map<String, String> settings = instance().getSettings();
            String setting = settings.get(clientPropKey);
            if (setting != null) {
                return Integer.parseInt(setting);
            }
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Reads one entry from the manifest meta-data of this package. String.valueOf turns non-string
     * values into text, so a boolean true becomes "true". Returns null when the entry is absent or
     * the package lookup fails.
     */
    private String getMetadata(String key) {
        String data = null;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                Object dataObj = ai.metaData.get(key);
                if (dataObj != null) {
                    data = String.valueOf(dataObj);
                }
            }
        } catch (NameNotFoundException e) {
            ContraUtils.log(getClass().getSimpleName(), "e", e, "Could not get metadata with name " + key);
        }
        return data;
    }

    /**
     * The meta-data entry here holds a string resource id, not the text itself. getInt returns 0
     * when the key is missing, and getString then throws because the id cannot be resolved. The
     * broad catch turns any such failure into a null result.
     */
    private String getReferencedMetadata(String key) {
        String data = null;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);

            if (ai.metaData != null) {
                int resId = ai.metaData.getInt(key);
                data = context.getString(resId);
            }
        } catch (Exception e) {
            ContraUtils.log(getClass().getSimpleName(), "e", e, "Could not get metadata with name " + key);
        }
        return data;
    }

    public static synchronized LanravoPreferences instance() {
        return sInstance;
    }

    /**
     * Only the first call creates the instance and registers the push lifecycle monitor, so that
     * registration happens once per process. Contexts passed in later calls are ignored.
     */
    public static synchronized LanravoPreferences instance(Context appCtx) {
        if (sInstance == null) {
            sInstance = new LanravoPreferences(appCtx);
            PushRoutingService.registerLifeCycleMonitor(appCtx);
        }
        return sInstance;
    }

    /**
     * Reads and writes through the key chosen by b, so a count of 2 becomes 3 for that kind only.
     */
    public void addPlayAgain(boolean b) {
        setPlayAgainNumber(b, getPlayAgainNumber(b) + 1);
    }

    /**
     * Compares case-insensitively. A stored orientation that is neither landscape nor portrait
     * leaves the activity's requested orientation unchanged.
     */
    public void applyOrientation(Activity activity) {
        String orientation = getOrientation();

        if (LANDSCAPE.equalsIgnoreCase(orientation)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (PORTRAIT.equalsIgnoreCase(orientation)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public Boolean checksDisabled() {
        return Boolean.parseBoolean(getMetadata(METADATA_DISABLE_CHECKS));
    }

    public void clearGrant() {
        prefs.edit().remove(OAUTH_GRANT).remove(GRANT_TIMESTAMP).apply();
    }

    /**
     * Saves the values that must survive a reset, wipes the file, and writes them back. The
     * getters return resolved values, not raw stored ones, so the rewrite can store a server URL
     * or game id that was computed from the manifest and never saved before. Both edits are
     * applied in order against the same in-memory map, so the rewrite is not lost to the earlier
     * clear.
     */
    public void clearPrefs() {
        Map<String, String> settings = getSettings();
        String serverUrl = getServerUrl();

        String localServerIP = getLocalJSServerIP();
        String localSyncServerIP = getLocalSyncServerUrl();

        boolean localJSServer = useLocalJSServer();
        boolean localSyncServer = useLocalSyncServer();

        String gameId = getGameId();
        String orientation = getOrientation();
        boolean isVirtualCurrencyOnly = isVirtualCurrencyOnly();

        // These two flags are read by raw key because this class has no getters for them.
        boolean hasSeenStoreTutorial = prefs.getBoolean("hasSeenStoreTutorialSKZ", false);
        boolean hasSeenVideoOrSlide = prefs.getBoolean("seen_FTUE_VIDEO_OR_SLIDE", false);

        prefs.edit().clear().apply();

        // On Android SharedPreferences, putString with null removes the key. So a null value
        // captured above, such as a missing game id, leaves that key absent after the reset.
        prefs.edit()
                .putString(SETTINGS, new Gson().toJson(settings))
                .putString(SERVER_URL, serverUrl)
                .putString(LOCAL_JS_SERVER_IP, localServerIP)
                .putString(LOCAL_SYNC_SERVER_IP, localSyncServerIP)
                .putBoolean(USE_LOCAL_JS_SERVER, localJSServer)
                .putBoolean(USE_LOCAL_SYNC_SERVER, localSyncServer)
                .putString(GAME_ID, gameId)
                .putString(ORIENTATION, orientation)
                .putBoolean(VIRTUAL_CURRENCY_ONLY, isVirtualCurrencyOnly)
                .putBoolean("hasSeenStoreTutorialSKZ", hasSeenStoreTutorial)
                .putBoolean("seen_FTUE_VIDEO_OR_SLIDE", hasSeenVideoOrSlide)
                .apply();
    }

    /**
     * Synchronized, and finishes with commit(), so the grant is back on disk before the method
     * returns. When no grant was stored, OAUTH_GRANT ends up holding an empty string and
     * GRANT_TIMESTAMP holds 0, instead of both being absent.
     */
    @SuppressLint("CommitPrefEdits")
    public synchronized void clearPrefsExceptGrantInfo() {
        String currentAccessCode = prefs.getString(OAUTH_GRANT, "");
        long grantTimestamp = prefs.getLong(GRANT_TIMESTAMP, 0);
        clearPrefs();
        prefs.edit()
                .putString(OAUTH_GRANT, currentAccessCode)
                .putLong(GRANT_TIMESTAMP, grantTimestamp)
                .commit();
    }

    public String getAcceptLanguage() {
        // Returns only the language code, so a default locale of en_US gives "en".
        return Locale.getDefault().getLanguage();
    }

    public String getApplicationVersion() {
        // Stays empty if the package lookup fails.
        String versionName = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (NameNotFoundException e) {
        }
        return versionName;
    }

    public String getCurrentUserId() {
        return prefs.getString(CURRENT_USER_ID, null);
    }

    /**
     * The id is computed again on every call, and the stored copy is rewritten whenever it is
     * missing or differs. The returned value therefore always equals the freshly computed id.
     */
    public String getDeviceUUID() {
        String deviceUUID = new DeviceUtils(context).getDeviceId();

        if (!prefs.contains(DEVICE_UUID)
                || !deviceUUID.equals(prefs.getString(DEVICE_UUID, ""))) {
            prefs.edit().putString(DEVICE_UUID, deviceUUID).apply();
        } else {
            deviceUUID = prefs.getString(DEVICE_UUID, "");
        }
        return deviceUUID;
    }

    /**
     * Checks hosts in this order: production, sandbox, staging, QA. The first constant host that
     * appears as a substring of the lowercased server host gives the name. A subdomain of the
     * production host therefore reports Production. A host matching none of them, or a malformed
     * URL, reports Custom.
     */
    public String getEnvironmentName() {
        URL productionURL, serverURL;
        String environmentName = LANRAVO_CUSTOM_NAME; //custom environment
        try {
            serverURL = new URL(getServerUrl());
            String serverHost = serverURL.getHost().toLowerCase();
            productionURL = new URL(LANRAVO_PRODUCTION_URL);
            String productionHost = productionURL.getHost().toLowerCase();

            if (serverHost.contains(productionHost)) {
                environmentName = LANRAVO_PRODUCTION_NAME;
            } else {
                URL sandboxURL = new URL(LANRAVO_SANDBOX_URL);
                String sandboxHost = sandboxURL.getHost().toLowerCase();

                if (serverHost.contains(sandboxHost)) {
                    environmentName = LANRAVO_SANDBOX_NAME;
                } else {
                    URL stagingURL = new URL(LANRAVO_STAGING_URL);
                    String stagingHost = stagingURL.getHost().toLowerCase();

                    if (serverHost.contains(stagingHost)) {
                        environmentName = LANRAVO_STAGING_NAME;
                    } else {
                        URL qaURL = new URL(LANRAVO_QA_URL);
                        String qaHost = qaURL.getHost().toLowerCase();

                        if (serverHost.contains(qaHost)) {
                            environmentName = LANRAVO_QA_NAME;
                        }
                    }
                }
            }
        } catch (MalformedURLException e) {
            ContraUtils.log(getClass().getSimpleName(), "e", e, "Could not determine environment name");
        }
        return environmentName;
    }

    public String getExitActivityClassName() {
        return getMetadata(METADATA_EXIT_ACTIVITY);
    }

    /**
     * Returns null when no invitation has been saved.
     */
    public FriendInvitation getFriendInvitation() {
        FriendInvitation friendInvitation = null;
        String friendInvitationJSONString = prefs.getString(FRIEND_INVITATION, null);

        if (friendInvitationJSONString != null) {
            friendInvitation = Lanravo.GSON.fromJson(friendInvitationJSONString, FriendInvitation.class);
        }

        return friendInvitation;
    }

    public String getGameActivityClassName() {
        return getMetadata(METADATA_GAME_ACTIVITY);
    }

    public String getGameActivityPackageName() {
        return context.getPackageName();
    }

    /**
     * The static isUnity game id is used only when the manifest game id is missing or empty.
     * Because this is an else-if, the test-package override is skipped whenever that branch is
     * taken. Otherwise, test packages may replace the manifest id with a stored one, falling back
     * to the manifest id when nothing is stored.
     */
    public String getGameId() {
        String gameId = getMetadata(METADATA_GAME_ID);

        if (isUnity() && UNITY_GAME_ID.length() > 0 && (gameId == null || gameId.length() == 0)) {
            gameId = UNITY_GAME_ID;
        } else if (context.getPackageName().startsWith(TEST_APP_PACKAGE_PREFIX)) {
            gameId = prefs.getString(GAME_ID, gameId);
        }

        return gameId;
    }

    /**
     * Parses the JSON saved by updateGrant, and returns null when no grant key exists.
     */
    public OAuthApi.Grant getGrant() {
        OAuthApi.Grant accessInfo = null;
        String accessCode = prefs.getString(OAUTH_GRANT, null);

        if (accessCode != null) {
            accessInfo = Lanravo.GSON.fromJson(accessCode, OAuthApi.Grant.class);
        }

        return accessInfo;
    }

    public long getGrantTime() {
        return prefs.getLong(GRANT_TIMESTAMP, 0);
    }

    public String getLastKnownCodeVersion() {
        return prefs.getString(LAST_KNOWN_CODE_VERSION, null);
    }

    public String getLastKnownGameId() {
        return prefs.getString(LAST_KNOWN_GAME_ID, null);
    }

    public String getLastKnownServerUrl() {
        return prefs.getString(LAST_KNOWN_SERVER_URL, null);
    }

    /**
     * Both local-server getters fall back to a fixed host:port default when nothing is stored, so
     * they do not return null.
     */
    public String getLocalJSServerIP() { return prefs.getString(LOCAL_JS_SERVER_IP, "127.0.0.1:8081"); }

    public String getLocalSyncServerUrl() { return prefs.getString(LOCAL_SYNC_SERVER_IP, "10.0.2.2:10120"); }

    public Boolean getLoggingStatus() {
        return prefs.getBoolean(LOGGING_STATUS_PREFIX, false);
    }

    /**
     * Unlike getGameId, a non-empty isUnity id wins here even when the manifest declares its own
     * id, and stored values are never consulted.
     */
    public String getManifestGameId() {
        String gameId = isUnity() && UNITY_GAME_ID.length() > 0 ? UNITY_GAME_ID : getMetadata(METADATA_GAME_ID);

        return gameId;
    }

    public String getManifestOTAVersion() {
        String otaVersion = getMetadata(METADATA_OTA_VERSION);

        return otaVersion;
    }

    /**
     * Parses the server setting for the chosen kind, falling back to the GameSetting default when
     * the server sent none.
     */
    public int getMaxPlayAgainNumber(boolean isZ) {
        return Integer.valueOf(getSetting(isZ ? GameSetting.VERSUS_MAX_PLAY_AGAIN_Z : GameSetting.VERSUS_MAX_PLAY_AGAIN_CASH));
    }

    /**
     * A missing key reads as "{}", which parses to an empty map of location to key/value pairs
     * before the ad-unit models are built from it.
     */
    public MoPubAdUnits[] getMopubAdUnits() {
        String moPubAdUnitsJSONString = prefs.getString(MOPUB_UNITS, "{}");
        Map<String, Map<String, String>> moPubAdMap = new Gson().fromJson(moPubAdUnitsJSONString, new ObjectMapTypeToken(this).getType());

        return MoPubAdUnits.createFromMap(moPubAdMap);
    }

    public String getMopubAdUnitsKeywords() {
        return prefs.getString(MOPUB_UNITS_KEYWORDS, "null");
    }

    /**
     * A stored OTA version that is null or empty falls back to the manifest meta-data value, which
     * may itself be null.
     */
    public String getOTAVersion() {
        String otaVersion = prefs.getString(OTA_VERSION, null);

        if (otaVersion == null || "".equals(otaVersion)) {
            otaVersion = getManifestOTAVersion();
        }

        return otaVersion;
    }

    /**
     * Starts from the in-memory PREVIOUS_ORIENTATION. Only test packages may replace it with a
     * value saved by setOrientation.
     */
    public String getOrientation() {

        String orientation = PREVIOUS_ORIENTATION == Configuration.ORIENTATION_LANDSCAPE ? LANRAVO_ORIENTATION_LANDSCAPE : LANRAVO_ORIENTATION_PORTRAIT;

        if (context.getPackageName().startsWith(TEST_APP_PACKAGE_PREFIX)) {
            orientation = prefs.getString(ORIENTATION, orientation);
        }
        return orientation;
    }

    /**
     * Returns a pair only when both JSON strings are stored and both parse to non-null objects.
     * Otherwise it logs and returns null.
     */
    Pair<User, Match> getPendingMatch() {
        Pair<User, Match> pendingMatch = null;

        String pendingMatchUserJSONString = prefs.getString(PENDING_MATCH_USER, null);
        String pendingMatchMatchJSONString = prefs.getString(PENDING_MATCH_MATCH, null);

        if (pendingMatchUserJSONString != null && pendingMatchMatchJSONString != null) {
            Gson GSON = new Gson();
            User user = GSON.fromJson(pendingMatchUserJSONString, User.class);
            Match match = GSON.fromJson(pendingMatchMatchJSONString, Match.class);
            if (user != null && match != null) {
                pendingMatch = new Pair<User, Match>(user, match);
            } else {
                ContraUtils.log(LANRAVO_PREFERENCES, "d", "getPendingMatch: Parsed object does not match specified format");
            }
        } else {
            ContraUtils.log(LANRAVO_PREFERENCES, "d", "getPendingMatch: stored match does exist or does not match specified format");
        }
        return pendingMatch;
    }

    public int getPlayAgainNumber(boolean b) {
        return prefs.getInt(getCurrentPlayAgainKey(b), 0);
    }

    /**
     * For isUnity apps this is always "true" or "false", taken from the static flag. Otherwise it
     * is the raw manifest value, which is null when the entry is absent.
     */
    public String getProductionValue() {
        String metadataValue;
        if (isUnity()) {
            metadataValue = String.valueOf(UNITY_GAME_ENVIRONMENT);
        } else {
            metadataValue = getMetadata(METADATA_PRODUCTION);
        }
        return metadataValue;
    }

    /**
     * A destructive read: the queue built by savePushMessage is removed after parsing, so a second
     * call returns an empty array until new messages are saved.
     */
    public PushMessage[] getPushMessages() {
        String pushMessagesJSONString = prefs.getString(PUSH_MESSAGES, "[]");
        PushMessage[] pushMessages = Lanravo.GSON.fromJson(pushMessagesJSONString, PushMessage[].class);
        prefs.edit().remove(PUSH_MESSAGES).apply();
        return pushMessages;
    }

    /**
     * With nothing stored, the value is REPLAY_BETA_VALUE_SERVER_CONTROLLED.
     */
    public String getReplayRecordingSetting() {
        String currentReplaySetting =  prefs.getString(REPLAY_BETA_SETTING, null);

        if (currentReplaySetting == null) {
            currentReplaySetting = REPLAY_BETA_VALUE_SERVER_CONTROLLED;
        }

        return currentReplaySetting;
    }

    public ReplaySettings getReplaySettings() {
        ReplaySettings replaySettings = null;
        String replaySettingsJSONString = prefs.getString(CURRENT_REPLAY_SETTING, null);

        if (replaySettingsJSONString != null) {
            replaySettings = Lanravo.GSON.fromJson(replaySettingsJSONString, ReplaySettings.class);
        }

        return replaySettings;
    }

    public String getSenderId() {
        String senderId = getReferencedMetadata(METADATA_GCM_SENDER_ID);

        return senderId;
    }

    /**
     * A non-empty manifest URL wins. Without one, an isUnity app with no production meta-data at
     * all picks production or sandbox from the static environment flag. Any other app parses the
     * production meta-data, so "true" gives production, while "false" or absence gives sandbox.
     * Test packages may then replace the result with a stored URL.
     */
    public String getServerUrl() {
        String serverUrl = getMetadata(METADATA_SERVER_URL);

        if (serverUrl == null || serverUrl.length() == 0) {
            boolean production = getMetadata(METADATA_PRODUCTION) != null;

            if (isUnity() && !production) {
                if (UNITY_GAME_ENVIRONMENT) {
                    serverUrl = LanravoPreferences.LANRAVO_PRODUCTION_URL;
                } else {
                    serverUrl = LanravoPreferences.LANRAVO_SANDBOX_URL;
                }
            } else if (Boolean.parseBoolean(getMetadata(METADATA_PRODUCTION))) {
                serverUrl = LanravoPreferences.LANRAVO_PRODUCTION_URL;
            } else {
                serverUrl = LanravoPreferences.LANRAVO_SANDBOX_URL;
            }
        }
        if (context.getPackageName().startsWith(TEST_APP_PACKAGE_PREFIX)) {
            serverUrl = prefs.getString(SERVER_URL, serverUrl);
        }

        return serverUrl;
    }

    /**
     * Reads the server settings map. A key the server did not send yields the GameSetting's own
     * default.
     */
    public String getSetting(GameSetting setting) {
        Map<String, String> settings = getSettings();
        String value = settings.get(setting.getKey());

        if (value == null) {
            value = setting.getDefaultValue();
        }

        return value;
    }

    /**
     * Reads a top-level preference key, not the server settings map used by the overload above. It
     * returns an empty string when the key is absent.
     */
    public String getSetting(String mapKey) {
        return prefs.getString(mapKey, "");
    }

    public Map<String, String> getSettings() {
        String settingsJSONString = prefs.getString(SETTINGS, "{}");
        Type stringStringMap = new StringMapTypeToken(this).getType();
        Map<String, String> settings = new Gson().fromJson(settingsJSONString, stringStringMap);

        return settings;
    }

    /**
     * Only exact matches change the URL, and the rebuilt URL keeps only the scheme and host. For
     * example, game id 42 on the production URL gives the same scheme with host "42." plus the
     * production host. Staging and QA add ".ts." between the game id and the host. Any other URL,
     * or one that fails to parse, is returned unchanged.
     */
    public String getLanravoGameUrl() {
        String url = getServerUrl();

        if (url.equals(LANRAVO_PRODUCTION_URL)) {
            URI uri = null;
            try {
                uri = new URI(url);
                url = uri.getScheme() + "://" + getGameId() + "." + uri.getHost();
            } catch (URISyntaxException e) {
                ContraUtils.log(getClass().getSimpleName(), "e", e, "Could not parse " + url);
            }
        } else if (url.equals(LANRAVO_STAGING_URL) || url.equals(LANRAVO_QA_URL)) {
            URI uri = null;
            try {
                uri = new URI(url);
                url = uri.getScheme() + "://" + getGameId() + ".ts." + uri.getHost();
            } catch (URISyntaxException e) {
                ContraUtils.log(getClass().getSimpleName(), "e", e, "Could not parse " + url);
            }
        }

        return url;
    }

    /**
     * Every server URL except sandbox (compared case-insensitively) gets a "payment." host prefix.
     * An explicit port is kept, so a custom server on port 8080 gives payment.<host>:8080. A parse
     * failure returns the original URL.
     */
    public String getLanravoPaymentUrl() {
        String url = getServerUrl();

        if (!LANRAVO_SANDBOX_URL.equalsIgnoreCase(url)) {
            URI uri = null;
            try {
                uri = new URI(url);
                url = uri.getScheme() + "://" + "payment." + uri.getHost() + (uri.getPort() == -1 ? "" : ":" + uri.getPort());
            } catch (URISyntaxException e) {
                ContraUtils.log(getClass().getSimpleName(), "e", e, "Could not parse " + uri);
            }
        }

        return url;
    }

    /**
     * Non-test packages always get "NO".
     */
    public String getSkipFTUE() {
        String skipFTUE = "NO";

        if (context.getPackageName().startsWith(TEST_APP_PACKAGE_PREFIX)) {
            skipFTUE = prefs.getString(SKIP_FTUE, skipFTUE);
        }

        return skipFTUE;
    }

    /**
     * Holds one of the SYNC_ANALYTICS_STATUS values, defaulting to NONE.
     */
    public int getSyncAnalyticsStatus() {
        int status = prefs.getInt(SYNC_ANALYTICS_STATUS, 0);

        return status;
    }

    public Boolean getYojimboLoggingStatus() {
        return prefs.getBoolean(YOJIMBO_LOGGING_STATUS, false);
    }

    /**
     * Defaults to true, so the reminder counts as pending until something turns it off.
     */
    public boolean hasRateAppReminder() {
        return prefs.getBoolean(RATE_APP_REMINDER, true);
    }

    public boolean isCustomEnvironment() {
        return getEnvironmentName().equals(LANRAVO_CUSTOM_NAME);
    }

    public Boolean isExitAllowed() {
        return Boolean.parseBoolean(getMetadata(METADATA_ALLOW_EXIT));
    }

    /**
     * Boolean.valueOf(null) is false, so a setting the server did not send reads as disabled.
     */
    public boolean isGDPREnabled() {
        return Boolean.valueOf(getSettings().get(IS_GDPR_ENABLED));
    }

    public boolean isGameTutorialViewed() {
        return prefs.getBoolean(IS_TUTORIAL_VIEWED, false);
    }

    public boolean isPortraitOrientation() {
        return PORTRAIT.equalsIgnoreCase(getOrientation());
    }

    public boolean isProductionEnvironment() {
        return getEnvironmentName().equals(LANRAVO_PRODUCTION_NAME);
    }

    /**
     * Defaults to true until setPushEnabled stores false.
     */
    public Boolean isPushEnabled() {
        return prefs.getBoolean(PUSH_TOKEN_IS_SAVED, true);
    }

    public boolean isSandboxEnvironment() {
        return getEnvironmentName().equals(LANRAVO_SANDBOX_NAME);
    }

    /**
     * The key is the shared tutorial key with the id appended, so tournament "77" uses
     * "is_tutorial_viewed77", and each tournament keeps its own flag.
     */
    public boolean isTournamentTutorialViewed(String tournamentId) {
        boolean isTutorialViewed = prefs.getBoolean(IS_TUTORIAL_VIEWED + tournamentId, false);

        return isTutorialViewed;
    }

    /**
     * Only a meta-data value that is "true" in any letter case counts; absence reads as false.
     */
    public Boolean isUnity() {
        return Boolean.parseBoolean(getMetadata(METADATA_IS_UNITY));
    }

    public boolean isVirtualCurrencyOnly() {
        return Boolean.valueOf(getSettings().get(VIRTUAL_CURRENCY_ONLY));
    }

    public boolean onSaveAccountScreen() {
        return prefs.getBoolean(LanravoPreferences.ON_SAVE_ACCOUNT_SCREEN, false);
    }

    public boolean replayBetaEnabled() {
        return prefs.getBoolean(REPLAY_BETA_ENABLED, false);
    }

    public void resetPlayAgain() {
        setPlayAgainNumber(true, 0);
        setPlayAgainNumber(false, 0);
    }

    /**
     * Overwrites any earlier invitation; only one is kept at a time.
     */
    public void saveFriendInvitation(FriendInvitation friendInvitation) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(FRIEND_INVITATION, Lanravo.GSON.toJson(friendInvitation)).apply();
        editor.apply();
    }

    /**
     * Appends to the stored JSON array by copying it into an array one element longer. With
     * nothing stored, "[]" gives a one-element array. Messages stay queued until getPushMessages
     * reads and clears them.
     */
    public void savePushMessage(PushMessage pushMessage) {
        String pushMessageJSONString = prefs.getString(PUSH_MESSAGES, "[]");
        PushMessage[] pushMessages = Lanravo.GSON.fromJson(pushMessageJSONString, PushMessage[].class);
        PushMessage[] newPushMessages = new PushMessage[pushMessages.length + 1];

        System.arraycopy(pushMessages, 0, newPushMessages, 0, pushMessages.length);

        newPushMessages[pushMessages.length] = pushMessage;
        pushMessageJSONString = Lanravo.GSON.toJson(newPushMessages);

        prefs.edit().putString(PUSH_MESSAGES, pushMessageJSONString).apply();
    }

    /**
     * Updates only the static in-memory value and writes nothing to the preference file.
     */
    public void sendPreviousOrientation(Integer orientation) {
        PREVIOUS_ORIENTATION = orientation;
    }

    /**
     * Only the first unit's keywords are kept. A null or empty array, or a null first unit, stores
     * null, which removes the key.
     */
    private void setMopubAdUnitsKeywords(MoPubAdUnits[] moPubUnits) {
        String keywords = null;
        if (moPubUnits != null && moPubUnits.length > 0 && moPubUnits[0] != null) {
            keywords = moPubUnits[0].getKeywords();
        }
        prefs.edit().putString(MOPUB_UNITS_KEYWORDS, keywords).apply();
    }

    private void setPlayAgainNumber(boolean b, int num) {
        prefs.edit().putInt(getCurrentPlayAgainKey(b), num).apply();
    }

    /**
     * Any string other than "true" in some letter case, including null, sets the flag to false.
     */
    public static void setUnityGameEnvironment(String unityGameEnvironmentString) {
        UNITY_GAME_ENVIRONMENT = Boolean.parseBoolean(unityGameEnvironmentString);
    }

    public static void setUnityGameId(String unityGameId) {
        UNITY_GAME_ID = unityGameId;
    }

    public void setCurrentUserId(String userId) {
        prefs.edit().putString(CURRENT_USER_ID, userId).apply();
    }

    public void setGameId(String gameId) {
        prefs.edit().putString(GAME_ID, gameId).apply();
    }

    public void setGameTutorialViewed(boolean viewed) {
        prefs.edit().putBoolean(IS_TUTORIAL_VIEWED, viewed).apply();
    }

    public void setLastKnownGameId(String gameId) {
        prefs.edit().putString(LAST_KNOWN_GAME_ID, gameId).apply();
    }

    public void setLastKnownServerUrl(String serverUrl) {
        prefs.edit().putString(LAST_KNOWN_SERVER_URL, serverUrl).apply();
    }

    public void setLastKnownVersionCode(String codeVersion) {
        prefs.edit().putString(LAST_KNOWN_CODE_VERSION, codeVersion).apply();
    }

    public void setLocalJSServerIP(String localJSServerIP) { prefs.edit().putString(LOCAL_JS_SERVER_IP, localJSServerIP).apply(); }

    public void setLocalSyncServerIP(String localSyncServerIP) { prefs.edit().putString(LOCAL_SYNC_SERVER_IP, localSyncServerIP).apply();}

    /**
     * Stores the JSON exactly as given and leaves the keywords key untouched, unlike
     * updateMopubAdUnits.
     */
    public void setMopubAdUnits(String moPubAdUnitsJSONString) {
        prefs.edit().putString(MOPUB_UNITS, moPubAdUnitsJSONString).apply();
    }

    public void setOnSaveAccountScreen(boolean b) {
        prefs.edit().putBoolean(ON_SAVE_ACCOUNT_SCREEN, b).apply();
    }

    public void setOrientation(String orientation) {
        prefs.edit().putString(ORIENTATION, orientation).apply();
    }

    /**
     * Each key is written in its own edit. Passing null for either argument removes both stored
     * halves, because putString with null removes a key.
     */
    void setPendingMatch(User user, Match match) {
        if (user != null && match != null) {
            Gson GSON = new Gson();
            prefs.edit().putString(PENDING_MATCH_USER, GSON.toJson(user, User.class)).apply();
            prefs.edit().putString(PENDING_MATCH_MATCH, GSON.toJson(match, Match.class)).apply();
        } else {
            prefs.edit().putString(PENDING_MATCH_USER, null).apply();
            prefs.edit().putString(PENDING_MATCH_MATCH, null).apply();
        }
    }

    /**
     * A null argument leaves the stored flag unchanged.
     */
    public void setPushEnabled(Boolean pushTokenSaved) {
        if (pushTokenSaved != null) {
            prefs.edit().putBoolean(PUSH_TOKEN_IS_SAVED, pushTokenSaved).apply();
        }
    }

    public void setRateAppReminder(boolean rateAppReminder) {
        prefs.edit().putBoolean(RATE_APP_REMINDER, rateAppReminder).apply();
    }

    public void setReplayBetaEnabled (boolean replayBetaEnabled) {
        ContraUtils.log(getClass().getSimpleName(), "d", "Replay beta enabled: " + replayBetaEnabled);
        prefs.edit().putBoolean(REPLAY_BETA_ENABLED, replayBetaEnabled).apply();
    }

    public void setReplayRecordingSetting (String replaySetting) {
        prefs.edit().putString(REPLAY_BETA_SETTING, replaySetting).apply();
    }

    public void setSeenTicketz(boolean b) {
        prefs.edit().putBoolean(HAS_SHOWN_TICKETZ_TUTORIAL_SKZ, b).apply();
    }

    public void setServerUrl(String serverUrl) {
        prefs.edit().putString(SERVER_URL, serverUrl).apply();
    }

    /**
     * Uses commit(), so the value is on disk when the method returns.
     */
    @SuppressLint("CommitPrefEdits")
    public void setSetting(String mapKey, String setting) {
        prefs.edit().putString(mapKey, setting).commit();
    }

    public void setShouldForceSaveAccount(boolean requiresSaveAccount) {
        prefs.edit().putBoolean(REQUIRE_SAVE_ACCOUNT, requiresSaveAccount).apply();
    }

    public void setSkipFTUE(String skip) {
        prefs.edit().putString(LanravoPreferences.SKIP_FTUE, skip).apply();
    }

    /**
     * Uses the same per-tournament key format as isTournamentTutorialViewed.
     */
    public void setTournamentTutorialViewed(String tournamentId, boolean viewed) {
        prefs.edit().putBoolean(IS_TUTORIAL_VIEWED + tournamentId, viewed).apply();
    }

    public void setUseLocalJSServer(boolean useLocalJSServer) { prefs.edit().putBoolean(USE_LOCAL_JS_SERVER, useLocalJSServer).apply(); }

    public void setUseLocalSyncServer(boolean useLocalSyncServer) { prefs.edit().putBoolean(USE_LOCAL_SYNC_SERVER, useLocalSyncServer).apply(); }

    public boolean shouldForceSaveAccount() {
        return prefs.getBoolean(REQUIRE_SAVE_ACCOUNT, false);
    }

    public void toggleLoggingStatus() {
        prefs.edit().putBoolean(LOGGING_STATUS_PREFIX, !prefs.getBoolean(LOGGING_STATUS_PREFIX, false)).apply();
    }

    /**
     * The existing cycle comment as a worked trace: a stored 3 becomes -1, a stored -1 becomes 0,
     * and a stored 1 becomes 2.
     */
    public void toggleSyncAnalyticsStatus() {
        int currentStatus = prefs.getInt(SYNC_ANALYTICS_STATUS, SYNC_ANALYTICS_STATUS_NONE);

        //Cycle from SYNC_ANALYTICS_STATUS_MIN up to SYNC_ANALYTICS_STATUS_MAX, then wrap around
        int nextStatus;
        if (currentStatus == SYNC_ANALYTICS_STATUS_MIN) {
            nextStatus = SYNC_ANALYTICS_STATUS_NONE;
        } else if (currentStatus == SYNC_ANALYTICS_STATUS_MAX) {
            nextStatus = SYNC_ANALYTICS_STATUS_ALL;
        } else {
            nextStatus = currentStatus + 1;
        }

        prefs.edit().putInt(SYNC_ANALYTICS_STATUS, nextStatus).apply();
    }

    public void toggleYojimboLoggingStatus() {
        prefs.edit().putBoolean(YOJIMBO_LOGGING_STATUS, !prefs.getBoolean(YOJIMBO_LOGGING_STATUS, false)).apply();
    }

    /**
     * The grant JSON and its timestamp go in one edit, so both become visible together. clearGrant
     * removes them together in the same way.
     */
    public void updateGrant(OAuthApi.Grant accessInfo, long grantTime) {
        String accessCode = Lanravo.GSON.toJson(accessInfo);
        prefs.edit().putString(OAUTH_GRANT, accessCode).putLong(GRANT_TIMESTAMP, grantTime).apply();
    }

    /**
     * Keywords are saved from the first unit before the map is built. Units sharing a location
     * collapse to one entry, and the later unit's value wins.
     */
    public void updateMopubAdUnits(MoPubAdUnits[] moPubUnits) {
        setMopubAdUnitsKeywords(moPubUnits);
        Map<String, Map<String, String>> moPubAdMap = new HashMap<>();
        for (MoPubAdUnits moPubAd : moPubUnits) {
            moPubAdMap.put(moPubAd.getLocation(), moPubAd.getValue());
        }
        Gson GSON = new Gson();
        String moPubAdUnitsJSONString = GSON.toJson(moPubAdMap);

        prefs.edit().putString(MOPUB_UNITS, moPubAdUnitsJSONString).apply();
    }

    /**
     * Replaces the stored settings as a whole; getReplaySettings parses this JSON back.
     */
    public void updateReplaySettings(ReplaySettings replaySettings) {
        String replaySettingsJSONString = Lanravo.GSON.toJson(replaySettings);
        prefs.edit().putString(CURRENT_REPLAY_SETTING, replaySettingsJSONString).apply();
        ContraUtils.log(getClass().getSimpleName(), "d", "Replay settings updated: " + replaySettings.toString());
    }

    /**
     * Replaces the whole settings map instead of merging into it. Keys absent from settingCells
     * disappear, and for duplicate keys the later cell wins.
     */
    public void updateSettings(SettingCell[] settingCells) {
        Map<String, String> settings = new HashMap<>();
        for (SettingCell settingCell : settingCells) {
            settings.put(settingCell.getKey(), settingCell.getValue());
        }
        Gson GSON = new Gson();
        String settingsJSONString = GSON.toJson(settings);

        prefs.edit().putString(SETTINGS, settingsJSONString).apply();
    }

    public boolean useLocalJSServer() { return prefs.getBoolean(USE_LOCAL_JS_SERVER, false); }

    public boolean useLocalSyncServer() { return prefs.getBoolean(USE_LOCAL_SYNC_SERVER, false); }
}
