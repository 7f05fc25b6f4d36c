/*
 * Static facade for a game's match lifecycle. launch clears the launch-requirements flag and
 * fetches game settings. If the fetch is slow a loading indicator appears, and on failure an
 * app-disabled fragment offers a retry; the launch also posts a StartupRunnable on the UI thread.
 * reportScore, abortMatch and returnToLanravo end a match the same way: they post a return-home
 * runnable, record the screen orientation, clear the pending match and drop the cached MatchInfo.
 * Synchronous tournaments branch off: while sync is pending, completion work is handed to
 * YojimboSyncBridge; otherwise the sync client is disconnected, the score is submitted and the
 * match is polled for results. Static state shared across calls includes the MatchInfo cache, the
 * heartbeat config and the main-looper settingsFetchHandler; finalizeMatch resets match and
 * heartbeat state.
 */
package com.lanravo;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanravo.activity.HomeActivity;
import com.lanravo.activity.NoNetworkActivity;
import com.lanravo.activity.LanravoInternalActivity;
import com.lanravo.api.ApiClient;
import com.lanravo.api.MatchManager;
import com.lanravo.api.UserApi;
import com.lanravo.context.LanravoContext;
import com.lanravo.db.LanravoDBHelper;
import com.lanravo.fragment.AppDisabledFragment;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.Match;
import com.lanravo.model.MatchInfo;
import com.lanravo.model.Player;
import com.lanravo.model.SettingCell;
import com.lanravo.model.Tournament;
import com.lanravo.model.User;
import com.lanravo.push.PushRegistrationService;
import com.lanravo.push.local.LocalNotificationReceiver;
import com.lanravo.sync.YojimboSyncBridge;
import com.lanravo.tracking.CognitoTrackManager;
import com.lanravo.tracking.TrackManager;
import com.lanravo.util.AppUtils;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.DateUtils;
import com.lanravo.util.IntegrationVerification;
import com.lanravo.util.NetworkStateListener;
import com.lanravo.util.ReportScoreUtils;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoRandom;
import com.lanravo.util.LanravoRandomUtils;
import com.lanravo.util.LanravoUserPreferences;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

/**
 * Static entry points of the SDK, such as launching the SDK, reporting scores and accessing
 * match settings.
 */
public class Lanravo {
  public static final String TAG = "LANRAVO";
  public static final String SKZ_PUBLISHER_ANALYTICS_EVENT = "PUBLISHER_METADATA";
  public static final String DEEP_LINK_URI = "deepLinkURI";
  /**
   * Maps camelCase Java fields to snake_case JSON names, so a field such as reportedAt is written
   * and read as reported_at.
   */
  public static final Gson GSON =
      new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
  private static final String METADATA_SERVER_URL = ".server_url";
  private static boolean calledStartMatch = false;
  private static final String LAUNCH_REQUIREMENTS = "LAUNCH_REQUIREMENTS";
  private static final String APP_DISABLED_FRAGMENT = "AppDisabledFragment_SettingsFailed";
  /**
   * Set to true by handleLaunch; it is public and mutable, so any caller can read or change it.
   */
  public static boolean mIsLanravoActivityInForeground;
  public static final int START_LANRAVO_CODE = 2455;
  /**
   * Built lazily by the first updatePlayersCurrentScore call and set back to null by
   * finalizeMatch, so each match starts from a fresh HeartbeatConfig with its own
   * lastHeartbeatTime.
   */
  private static HeartbeatConfig heartbeatPreferences;
  /**
   * Cache filled lazily by getMatchInfo and set to null whenever a match ends through reportScore,
   * abortMatch or returnToLanravo, so the next match builds a new MatchInfo.
   */
  private static MatchInfo mMatchInfo;
  /**
   * Bound to the main looper, so its runnables run on the UI thread whichever thread posts them.
   * toggleLoadingIndicator(false) removes every pending callback on it, not only the delayed
   * indicator.
   */
  private static final Handler settingsFetchHandler = new Handler(Looper.getMainLooper());

  static {
    // Runs once when the class is first loaded, so Match and Player are registered with
    // LanravoDBHelper before any static method of this class executes.
    LanravoDBHelper.register(Match.class, Player.class);
  }

  /**
   * Do not instantiate
   */
  Lanravo() {
    // The constructor throws, so even code in the same package cannot create an instance.
    throw new RuntimeException("Lanravo is intended to be used statically");
  }

  /**
   * Compares the URL resolved by getServerUrl (a stored URL, or else the manifest production flag)
   * with the production address.
   */
  private static boolean shouldBlockDevice(Activity activity) {
    return getServerUrl(activity).equals("https://ts.gameplatform.example");
  }

  /**
   * Reads the launch requirements flag from the default preferences.
   */
  public static boolean hasLaunchRequirements(Context context) {
    // Reads false when the key has never been written; handleLaunchRequirements also writes false
    // before every settings fetch.
    return getDefaultPreferences(context).getBoolean(LAUNCH_REQUIREMENTS, false);
  }

  /**
   * Retrieves the display name of the current user
   *
   * @return String - the current user's display name, or an empty string if there is no user
   */
  public static String currentUserDisplayName(Activity activity) {
    final User user = LanravoUserPreferences.instance(activity.getApplicationContext()).getUser();

    if (user == null) {
      return "";
    }

    // The username serves as the display name.
    return user.getUsername();
  }

  /**
   * Reports the final score of the current match.
   * <p>Without a network connection the report is handed over to {@link NoNetworkActivity}.</p>
   *
   * @param context Android context of the current match
   * @param bigDecimal The score reached by the user
   */
  public static void reportScore(Activity context, BigDecimal bigDecimal) {
    // Without a current match there is nothing to report, so the call is silently ignored. The
    // context is checked only after that.
    if (LanravoContext.getCurrentMatch() == null) return;

    if (context == null) return;

    // Synchronous tournaments skip the network check: a null score becomes 0 and the report goes
    // through reportSyncScore.
    if (isSyncTournament()) {
      if (bigDecimal == null) {
        bigDecimal = new BigDecimal(0);
      }

      reportSyncScore(context, bigDecimal);
    } else {
      // When offline, nothing is sent. A ReportScoreRunnable is packed as a binder in a bundle so
      // NoNetworkActivity can run the report later. Match state is left untouched on this branch.
      if (!NetworkStateListener.isNetworkConnected(context.getApplicationContext())) {
        final Intent noNetworkIntent = new Intent(context, NoNetworkActivity.class);

        Bundle relaunchLanravoBinder = new Bundle();
        relaunchLanravoBinder.putBinder("RelaunchLanravo", new ReportScoreRunnable(context, bigDecimal));
        noNetworkIntent.putExtra("RelaunchLanravo", relaunchLanravoBinder);
        context.startActivity(noNetworkIntent);
      }else{
        // When online, the return-home runnable goes to the UI thread. The orientation is then
        // recorded, the pending match cleared and the MatchInfo cache dropped, so a later
        // getMatchInfo rebuilds it.
        context.runOnUiThread(
            new ReportScoreToHomeRunnable(context, bigDecimal));
        int currentOrientation =
            context.getResources().getConfiguration().orientation;
        LanravoPreferences.instance().sendPreviousOrientation(currentOrientation);
        ReportScoreUtils.clearPendingMatch();

        mMatchInfo = null;
      }
    }
  }

  /**
   * Aborts the current match without reporting a score.
   *
   * @param context Android Context of the current match
   */
  public static void abortMatch(Activity context) {
    if (LanravoContext.getCurrentMatch() == null) return;
    // While the synchronous tournament has not finished syncing, the abort is deferred:
    // YojimboSyncBridge receives an AbortMatchRunnable to run when the match completes.
    if (isSyncTournamentPending()) {
      YojimboSyncBridge.handleMatchCompleted(new AbortMatchRunnable(context));
    } else {
      // Disconnects the sync client only for synchronous tournaments, then performs the same
      // teardown as an online reportScore.
      handleSyncShutdown();
      context.runOnUiThread(
          new ReturnHomeWithMatchRunnable(context));
      int currentOrientation =
          context.getResources().getConfiguration().orientation;
      LanravoPreferences.instance().sendPreviousOrientation(currentOrientation);
      ReportScoreUtils.clearPendingMatch();

      mMatchInfo = null;
    }
  }

  /**
   * Report the score for a synchronous match. This also disconnects the sync client.
   */
  static void reportSyncScore(Activity ctx, BigDecimal score) {
    // Uses the same deferral as abortMatch: while sync is pending, the report is wrapped in a
    // ReportSyncScoreRunnable and handed to YojimboSyncBridge.
    if (isSyncTournamentPending()) {
      YojimboSyncBridge.handleMatchCompleted(new ReportSyncScoreRunnable(ctx, score));
    } else {
      handleSyncShutdown();
      // Shows the in-game progress dialog before submitting, then starts polling the match for the
      // synchronous results.
      toggleInGameLoadingIndicator(ctx, true);
      submitScore(ctx, score);
      pollSyncScores(ctx);
    }
  }

  /**
   * Send the return to home signal for a synchronous match.
   */
  static void returnToLanravo(Activity ctx, Match match) {
    // Performs the same teardown as reportScore: post the return-home runnable, record the
    // orientation, clear the pending match and drop the cached MatchInfo.
    ctx.runOnUiThread(new ReturnHomeAfterReplayRunnable(ctx));
    int currentOrientation = ctx.getResources().getConfiguration().orientation;
    LanravoPreferences.instance().sendPreviousOrientation(currentOrientation);
    ReportScoreUtils.clearPendingMatch();

    mMatchInfo = null;
  }

  static boolean pollSyncScoresDelayed(Handler handler, Activity context) {
    // Schedules a single ScorePollRunnable 500 ms later and returns the result of
    // Handler.postDelayed, which is false when the looper is exiting.
    return handler.postDelayed(new ScorePollRunnable(context), 500);
  }

  static void pollSyncScores(Activity ctx) {
    User user = LanravoUserPreferences.instance(ctx).getUser();
    Match match = LanravoContext.getCurrentMatch();

    // Polls only when the current match contains a player for the stored user. PollMatchCallback
    // receives a main-looper handler for follow-up work on the UI thread.
    if (match != null && match.getPlayerByUser(user) != null) {
      Handler handler = new Handler(Looper.getMainLooper());
      ApiClient api = ApiClient.getInstance(ctx);
      api.user().getMatch(user.getId(), match.getId(), new PollMatchCallback(ctx, handler));
    } else {
      ContraUtils.log(TAG, "d",
          String.format(Locale.getDefault(), "fetchScores: Unable to fulfill request: %s",
              match == null ? "Match Not Found" : "Player Not Found In Match"));
      // When polling is impossible, the reason is logged and the player is sent back to the home
      // screen instead of waiting on the game screen.
      returnToLanravo(ctx, match);
    }
  }

  /**
   * Sends the player's current score as a heartbeat, at most once per configured interval.
   *
   * @param context Android Context
   * @param bigDecimal The current score of the user
   */
  public static void updatePlayersCurrentScore(Activity context, BigDecimal bigDecimal) {
    // Created on first use; finalizeMatch clears it, so the next match reads its config again.
    if (heartbeatPreferences == null) {
      heartbeatPreferences = new HeartbeatConfig(context);
    }

    if (heartbeatPreferences.heartbeatEnabled) {
      Date currentDate = new Date();
      long currentTimestamp = currentDate.getTime();

      // With heartbeatSeconds = 5 and lastHeartbeatTime = 10000 ms, a call at 14000 ms gives 4000
      // < 5000, so nothing is sent; a call at 15000 ms gives 5000 >= 5000, so a heartbeat is sent.
      boolean shouldPerformHeartbeat =
          currentTimestamp - heartbeatPreferences.lastHeartbeatTime
              >= heartbeatPreferences.heartbeatSeconds * 1000;

      if (shouldPerformHeartbeat) {
        ApiClient apiClient = ApiClient.getInstance(context);
        // The heartbeat carries the score and a precise UTC timestamp and is keyed by user, match
        // and player ids. NoOpCallback means the server's answer is not acted on.
        UserApi.HeartbeatScore heartbeatScore = new UserApi.HeartbeatScore();
        heartbeatScore.score = bigDecimal;
        heartbeatScore.reportedAt = DateUtils.getPreciseUtcDatetimeAsString();
        LanravoUserPreferences userPreferences =
            LanravoUserPreferences.instance(context.getApplicationContext());
        apiClient
            .user()
            .createHeartbeatScore(
                userPreferences.getUser().getId(),
                LanravoContext.getCurrentMatch().getId(),
                LanravoContext.getCurrentMatch().getPlayerByUser(userPreferences.getUser()).getId(),
                heartbeatScore,
                new NoOpCallback());
        // The time is stored as soon as the request is issued rather than on success, so a failed
        // heartbeat still waits a full interval before the next one.
        heartbeatPreferences.lastHeartbeatTime = currentTimestamp;
      }
    }
  }

  /**
   * Tracks up to ten String entries of the map as publisher analytics metadata
   *
   * @param metadata Map<String, String> of metadata
   */
  public static void addMetadataForMatchInProgress(Map<?, ?> metadata, boolean isDebugMode) {
    // Only HashMap instances are read; any other Map type produces no event at all. At most ten
    // String-to-String pairs are kept, and other pairs are skipped without counting. Which ten
    // survive depends on the HashMap's iteration order.
    Map<String, String> cognitoMetadata = new HashMap<>();
    if (metadata != null && metadata instanceof HashMap) {
      for (Map.Entry<?, ?> entry : metadata.entrySet()) {
        Object key = entry.getKey();
        Object value = entry.getValue();
        if ((key instanceof String) && (value instanceof String) && cognitoMetadata.size() < 10) {
          cognitoMetadata.put((String) key, (String) value);
        }
      }
      // The event is tracked whenever the input was a HashMap, even if none of its pairs were
      // String-to-String and the tracked map is empty.
      CognitoTrackManager.instance(null).trackEvent(
          SKZ_PUBLISHER_ANALYTICS_EVENT, cognitoMetadata, null);
    }
  }

  /**
   * Sets a json string of analytics metadata
   *
   * @param metadataJson Json string of metadata
   */
  public static void addMetadataForUnityMatchInProgress(String metadataJson, boolean isDebugMode)
      throws JSONException {
    Map<String, String> metadata = new HashMap<String, String>();
    // Malformed JSON throws JSONException to the caller. Values are read with getString, so
    // numbers and booleans arrive as their text. The result is a HashMap, so it passes the type
    // check in addMetadataForMatchInProgress.
    JSONObject json = new JSONObject(metadataJson);
    for (Iterator iterator = json.keys(); iterator.hasNext(); ) {
      String key = (String) iterator.next();
      String value = json.getString(key);
      metadata.put(key, value);
    }

    addMetadataForMatchInProgress(metadata, isDebugMode);
  }

  /**
   * Retrieves information about the user that is currently logged in
   *
   * @return LanravoPlayer object with information about the current player
   */
  public static LanravoPlayer getPlayerDetails(Activity activity) {
    final User user = LanravoUserPreferences.instance(activity).getUser();

    return new LanravoPlayer(user);
  }

  /**
   * Returns a map of the rules of the current match, keyed by rule name.
   *
   * @return Map<String, String> with the match rules
   */
  public static Map<String, String> getMatchRules() {
    Map<String, String> rules = new HashMap<>();

    // A current match is required. When two rules share a name, the later value overwrites the
    // earlier one.
    for (Tournament.Rule ruleMap : LanravoContext.getCurrentMatch().getRules()) {
      rules.put(ruleMap.getName(), ruleMap.getValue());
    }

    return rules;
  }

  public static LanravoRandom getRandom() {
    // The random source is taken from LanravoRandomUtils for the current match.
    return LanravoRandomUtils.getInstance(LanravoContext.getCurrentMatch()).getRandom();
  }

  /**
   * Determine if a match is currently in progress.
   */
  public static boolean isMatchInProgress() {
    return LanravoContext.getCurrentMatch() != null;
  }

  public static String SDKVersionShort() {
    return BuildConfig.VERSION_NAME;
  }

  public static void registerPushToken(Context context, String pushTokenValue) {
    PushRegistrationService.register(context, pushTokenValue);
  }

  /**
   * Assigns the Unity game environment id
   *
   * @param unityGameEnvironmentId String game environment id
   */
  public static void setUnityGameEnvironment(Activity activity, String unityGameEnvironmentId) {
    LanravoPreferences.instance(activity).setUnityGameEnvironment(unityGameEnvironmentId);
  }

  /**
   * Assigns upstream Unity game ID
   *
   * @param unityGameId String upstream Unity game Id
   */
  public static void setUnityGameId(Activity activity, String unityGameId) {
    LanravoPreferences.instance(activity).setUnityGameId(unityGameId);
  }

  static void handleLaunchRequirements(Activity context) {
    // The flag is cleared before the fetch, so hasLaunchRequirements reads false from then on. The
    // indicator is scheduled before the request so a slow response still shows it.
    getDefaultPreferences(context).edit().putBoolean(LAUNCH_REQUIREMENTS, false).apply();
    showSettingsFetchLoadingIndicator(context);
    ApiClient.getInstance(context).api().getSettings(new GameSettingsCallback(context));
  }

  /**
   * Show the loading indicator while we fetch the game settings for the device.
   */
  private static void showSettingsFetchLoadingIndicator(final Context context) {
    // The loading indicator appears only after a 1000 ms delay, so quick settings responses show
    // no indicator: hiding it drops the show that is still pending.
    settingsFetchHandler.postDelayed(new LaunchRequirementsRunnable(context), 1000);
  }

  /**
   * Toggles the loading indicator of the current internal activity, if there is one.
   */
  static void toggleLoadingIndicator(boolean show) {
    // Hiding removes every pending callback on settingsFetchHandler, including a delayed show that
    // has not yet fired. The indicator itself is toggled only if an internal activity is currently
    // registered.
    if (!show) {
      settingsFetchHandler.removeCallbacksAndMessages(null);
    }
    LanravoInternalActivity activity = LanravoInternalActivity.getActivity();

    if (activity != null) {
      activity.toggleLoadingIndicator(show);
    }
  }

  static void toggleInGameLoadingIndicator(Activity context, boolean show) {
    // The dialog needs a support FragmentManager, so activities that are not AppCompatActivity get
    // no progress dialog either way.
    if (context instanceof AppCompatActivity) {
      if (show) {
        ProgressModalDialog.show(((AppCompatActivity) context).getSupportFragmentManager());
      } else {
        ProgressModalDialog.dismiss(((AppCompatActivity) context).getSupportFragmentManager());
      }
    }
  }

  private static void handleLaunch(Activity context) {
    // Both preference singletons are obtained from the application context before anything else in
    // the launch reads them.
    LanravoPreferences.instance(context.getApplicationContext());
    LanravoUserPreferences.instance(context.getApplicationContext());
    IntegrationVerification.verifyPermissions(context);

    mIsLanravoActivityInForeground = true;

    TrackManager.initTracker(context.getApplicationContext());

    // The same activity is passed twice to StartupRunnable, which runs on the UI thread.
    context.runOnUiThread(new StartupRunnable(context, context));

    int currentOrientation = context.getResources().getConfiguration().orientation;
    LanravoPreferences.instance().sendPreviousOrientation(currentOrientation);
  }

  public static void launch(Activity context) {
    launch(context, null);
  }

  static void launch(Activity context, Intent originatingIntent) {
    // The settings fetch starts before the rest of the launch, so the delayed indicator and the
    // failure screen can appear over whatever handleLaunch shows.
    handleLaunchRequirements(context);
    handleLaunch(context);
  }

  /**
   * If the app-disabled screen is showing from an earlier failure, it is removed and the launch
   * runs again.
   */
  static void onSettingsSuccess(SettingCell[] settings, Activity context) {
    // Settings are stored even when no internal activity is current and the method returns early
    // below.
    LanravoPreferences.instance(context).updateSettings(settings);

    FragmentManager fragmentManager = getSupportFragmentManager();
    if (fragmentManager == null) return;

    Fragment webFragment =
        getFragment(fragmentManager, APP_DISABLED_FRAGMENT);
    // The launch is repeated only if the disabled screen from an earlier failure was present.
    // handleLaunch runs without another settings fetch.
    if (webFragment != null) {
      fragmentManager.beginTransaction().remove(webFragment).commitAllowingStateLoss();
      handleLaunch(context);
    }
  }

  static void onSettingsFailure(Activity context) {
    FragmentManager fragmentManager = getSupportFragmentManager();
    if (fragmentManager == null) return;

    Fragment webFragment =
        getFragment(fragmentManager, APP_DISABLED_FRAGMENT);

    // The disabled screen is added only once, tagged so that a later success can remove it.
    if (webFragment == null) {
      // The screen shows the server-down message, and its LaunchRequirementsClickListener lets the
      // user trigger the launch again.
      AppDisabledFragment disabledFragment =
          AppDisabledFragment.newInstance(R.string.skz_major_error_server_down,
              new LaunchRequirementsClickListener(context));

      // commitAllowingStateLoss lets the fragment be added even after the activity has saved its
      // state, for example when the callback arrives in the background. The addition can then be
      // lost if the activity is recreated.
      fragmentManager.beginTransaction()
          .add(disabledFragment, APP_DISABLED_FRAGMENT)
          .commitAllowingStateLoss();
    }
  }

  static SharedPreferences getDefaultPreferences(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context);
  }

  private static FragmentManager getSupportFragmentManager() {
    // Returns null when no internal activity is registered, which makes onSettingsSuccess and
    // onSettingsFailure return without touching fragments.
    final AppCompatActivity activity = LanravoInternalActivity.getActivity();

    if (activity != null) {
      return activity.getSupportFragmentManager();
    }

    return null;
  }

  private static Fragment getFragment(FragmentManager fragmentManager,
      String tag) {
    return fragmentManager != null ? fragmentManager.findFragmentByTag(tag) : null;
  }

  /**
   * Creates a json object string that contains information about the match the user
   * is currently participating in
   *
   * @return - json string
   */
  private static String getMatchInfoJsonString(Activity activity) {
    MatchInfo matchInfo = getMatchInfo(activity);

    // Uses a default Gson rather than GSON, so JSON keys keep the Java field names instead of
    // snake_case.
    return new Gson().toJson(matchInfo);
  }

  public static MatchInfo getMatchInfo(Activity activity) {
    // Built once from the current tournament and match. Later changes to either are not reflected
    // until a match end sets mMatchInfo back to null.
    if (mMatchInfo == null) {
      LanravoPreferences.instance(activity);
      Tournament tournament = LanravoContext.getCurrentTournament();
      Match match = LanravoContext.getCurrentMatch();
      mMatchInfo = new MatchInfo(tournament, match);
    }
    return mMatchInfo;
  }

  private static void submitScore(Activity ctx, BigDecimal score) {
    Match match = LanravoContext.getCurrentMatch();
    User user = LanravoUserPreferences.instance(ctx).getUser();
    MatchManager matchManager = new MatchManager(ctx);

    // Nothing is submitted when there is no current match or no stored user.
    if (match != null && user != null) {
      matchManager.submit(user, match, score);
    }
  }

  public static boolean isDeviceRooted() {
    Log.w("Root",
        "isEmulator "
            + AppUtils.isEmulator()
            + " root1: "
            + checkRootMethod1()
            + " root2: "
            + checkRootMethod2()
            + " root 3 "
            + checkRootMethod3());
    // An emulator is never reported as rooted, even if a check matches. Each check runs twice,
    // once for the log line and once for the result, so the which command is executed twice.
    return !AppUtils.isEmulator()
        && (checkRootMethod1() || checkRootMethod2() || checkRootMethod3());
  }

  private static boolean checkRootMethod1() {
    String buildTags = android.os.Build.TAGS;
    Log.w("Root", "Build Tags: " + buildTags);
    // The test-keys tag appears in builds signed with test keys.
    return buildTags != null && buildTags.contains("test-keys");
  }

  private static boolean checkRootMethod2() {
    String[] paths = {
        "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
        "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su",
        "/data/local/su", "/su/bin/su"
    };
    // Returns true at the first listed path that exists.
    for (String path : paths) {
      File reference = new File(path);
      if (reference.exists()) {
        Log.w("Root", "checkRootMethod2 failed: " + path);
        return true;
      }
    }
    return false;
  }

  private static boolean checkRootMethod3() {
    Process process = null;
    try {
      // Runs which su; any output line means a su binary was found. Any Throwable, such as a
      // missing which binary, counts as not rooted. The finally block destroys the process on
      // every path.
      process = Runtime.getRuntime().exec(new String[] { "/system/xbin/which", "su" });
      BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
      if (in.readLine() != null) return true;
      else return false;
    } catch (Throwable t) {
      return false;
    } finally {
      if (process != null) process.destroy();
    }
  }

  private static void handleSyncShutdown() {
    Tournament tournament = LanravoContext.getCurrentTournament();

    // Only synchronous tournaments have a sync client to disconnect.
    if (tournament != null && tournament.isSynchronous()) {
      ContraUtils.log(TAG, "d", "Lanravo received match completion. Shutting down yojimbo...");
      YojimboSyncBridge.disconnectClient();
    }
  }

  private static boolean isSyncTournament() {
    Tournament tournament = LanravoContext.getCurrentTournament();

    return tournament != null && tournament.isSynchronous();
  }

  private static boolean isSyncTournamentPending() {
    Tournament tournament = LanravoContext.getCurrentTournament();

    // Pending means the tournament is synchronous but its sync has not completed.
    return tournament != null
        && tournament.isSynchronous()
        && !tournament.isSyncCompleted();
  }

  public static Player player(Activity activity) {
    User user = LanravoUserPreferences.instance(activity).getUser();

    // Returns null when there is no current match or the user has no player in it.
    return LanravoContext.getCurrentMatch() != null
        ? LanravoContext.getCurrentMatch().getPlayerByUser(user)
        : null;
  }

  static void cancelUnfinishedGameNotification(Activity activity) {
    // AlarmManager.cancel removes alarms whose PendingIntent matches this one, that is the same
    // request code and a filterEquals Intent. So this intent must mirror the one used to schedule
    // the alarm.
    PendingIntent sender =
        PendingIntent.getBroadcast(
            activity,
            7,
            new Intent(activity, LocalNotificationReceiver.class),
            0);
    AlarmManager alarmManager =
        (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
    alarmManager.cancel(sender);
  }

  static void finalizeMatch() {
    // Clears the match, the start flag and the heartbeat config; the MatchInfo cache is not reset
    // here.
    LanravoContext.clearCurrentMatch();
    calledStartMatch = false;
    heartbeatPreferences = null;
  }

  private static String getMetadata(String key, Activity activity) {
    String metaValue = null;

    try {
      ApplicationInfo applicationInfo =
          activity.getPackageManager()
              .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
      // metaData is null when the manifest declares no meta-data. Values of any type become
      // strings through String.valueOf, so a boolean true becomes "true". An unknown package is
      // logged and yields null.
      if (applicationInfo.metaData != null) {
        Object result = applicationInfo.metaData.get(key);
        if (result != null) {
          metaValue = String.valueOf(result);
        }
      }
    } catch (PackageManager.NameNotFoundException e) {
      ContraUtils.log("Lanravo", "e", e, "Could not get metadata with name " + key);
    }

    return metaValue;
  }

  private static String getServerUrl(Activity activity) {
    String serverUrl = LanravoPreferences.instance(activity).getServerUrl();

    // A stored URL wins; otherwise the lanravo_production manifest flag chooses between production
    // and sandbox.
    if (serverUrl == null || "".equals(serverUrl)) {
      // parseBoolean returns false for null and for anything but a case-insensitive "true", so a
      // missing flag selects the sandbox server.
      boolean isProduction = Boolean.parseBoolean(getMetadata("lanravo_production", activity));
      serverUrl = isProduction ? "https://ts.gameplatform.example" : "https://sandbox.gameplatform.example";
    }
    return serverUrl;
  }

  static boolean canProcessDeepLink(Class originatingActivity, Intent intent) {
    // Compares simple class names case-insensitively, and also needs an intent carrying a data
    // URI.
    return originatingActivity.getSimpleName().equalsIgnoreCase(HomeActivity.class.getSimpleName())
        && intent != null
        && intent.getData() != null;
  }

  /**
   * Callback interface with a single method that signals a score report.
   */
  public interface  ReportScoreListener {
    void onReportScore();
  }
}
