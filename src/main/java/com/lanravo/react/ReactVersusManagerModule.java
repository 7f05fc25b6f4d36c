/*
 * Exposed to JavaScript as SKZReactVersusManager, it hands control to the game when a match is
 * joined. A join disconnects chat, builds Tournament and Match from the bridge maps, stores them
 * as the current match and marks it pending for score reporting. Synchronous tournaments then
 * connect through YojimboSyncBridge. Others show at most one tutorial or run the shared game-start
 * runnable.
 */
package com.lanravo.react;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.lanravo.activity.HomeActivity;
import com.lanravo.context.LanravoContext;
import com.lanravo.fragment.GameTutorialFragment;
import com.lanravo.model.Match;
import com.lanravo.model.Tournament;
import com.lanravo.sync.YojimboSyncBridge;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.LocationUtils;
import com.lanravo.util.ReportScoreUtils;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoRandomUtils;
import android.support.v4.app.Fragment;

public class ReactVersusManagerModule extends ReactContextBaseJavaModule {
    public static final String SYNCHRONOUS = "synchronous";
    public static final String TAG = "ReactVersusManagerModule";
    /**
     * One shared Runnable that starts the game. It is static so executeGameStartRunnable can run
     * it without a module instance.
     */
    private static Runnable mGameStartRunnable = new GameStartRunnable();
    /**
     * Reassigned from the current activity on each displayGameTutorial call.
     */
    private LanravoPreferences mPrefs;

    ReactVersusManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Priority order: the general game tutorial, shown once overall, then the tournament's image
     * tutorial, shown once per tournament id, otherwise the game starts directly. Each tutorial is
     * marked viewed when shown, so a later join skips it.
     */
    private void displayGameTutorial(Tournament tournament) {
        mPrefs = LanravoPreferences.instance(getCurrentActivity());

        if (HomeActivity.getHomeActivity().isTutorialExists() && !mPrefs.isGameTutorialViewed()) {
            GameTutorialFragment gameTutorialFragment = GameTutorialFragment.newInstance(true);
            mPrefs.setGameTutorialViewed(true);
            launchTutorialFragment(gameTutorialFragment);
        } else if (tournament.getTutorialImageUrl() != null && !tournament.getTutorialImageUrl().equals("")
                && !mPrefs.isTournamentTutorialViewed(tournament.getId())) {
            GameTutorialFragment gameTutorialFragment = GameTutorialFragment.newInstance(true, tournament.getTutorialImageUrl());
            launchTutorialFragment(gameTutorialFragment);
            mPrefs.setTournamentTutorialViewed(tournament.getId(), true);
        } else {
            executeGameStartRunnable();
        }
    }

    /**
     * Logs an error instead of throwing when the runnable is null.
     */
    public static void executeGameStartRunnable() {
        if (mGameStartRunnable == null) {
            ContraUtils.log(TAG, "e", "executeGameStartRunnable failed: Runnable Not Found!");
        } else {
            mGameStartRunnable.run();
        }
    }

    private void launchTutorialFragment(Fragment fragment) {
        // Adds the fragment by tag only, with no container id, through HomeActivity's fragment
        // manager.
        HomeActivity.getHomeActivity()
                .getHomeFragmentManager()
                .beginTransaction()
                .add(fragment, "TUTORIAL_FRAGMENT")
                .commit();
    }

    @Override
    public String getName() {
        return "SKZReactVersusManager";
    }

    @ReactMethod
    public void disableBackButton(Callback disabled) {
    }

    /**
     * Chat is disconnected before the maps are validated, so a rejected call still leaves chat
     * disconnected. The match is stored and marked pending for score reporting before the flow
     * splits by isSynchronous.
     */
    @ReactMethod
    public void passControlToPublisherForJoin(ReadableMap tournamentMap, ReadableMap matchMap) {
        LanravoModule.disconnectChat();
        Tournament tournament = Tournament.createFromReadableMap(tournamentMap);
        Match match = Match.createFromReadableMap(matchMap);
        if (tournament == null) {
            throw new IllegalArgumentException(TAG + ": setCurrentMatch failed: Received null tournament object");
        }
        if (match == null) {
            throw new IllegalArgumentException(TAG + ": setCurrentMatch failed: Received null match object");
        }

        LanravoContext.setCurrentMatch(tournament, match);

        ReportScoreUtils.setPendingMatch(HomeActivity.getHomeActivity());

        if (tournament.isSynchronous()) {
            YojimboSyncBridge.connectClient(match, tournament);
        } else {
            displayGameTutorial(tournament);
        }
    }

    @ReactMethod
    public void seedRandomForJoin(ReadableMap matchMap) {
        Match match = Match.createFromReadableMap(matchMap);
        LanravoRandomUtils.getInstance(match); // seeds the random generator for this match
    }

    @ReactMethod
    public void setEnableNavBarGesture(boolean enabled, Callback disabled) {
    }

    /**
     * Creates a new LocationUtils on each call and hands it the JavaScript callback wrapped as a
     * Runnable.
     */
    @ReactMethod
    public void startLocationManager(ReadableMap tournament, Callback callback) {
        LocationUtils locationUtils = new LocationUtils(getReactApplicationContext());
        locationUtils.startLocationUpdates(new InvokeCallbackRunnable(this, callback));
    }
}
