/*
 * Stores per-user SDK state in the shared "lanravo" preferences file: tutorial and prompt flags,
 * unread and unclaimed counters, seen live-event ids, a generated password, a birth date and the
 * current user as JSON. A single instance is kept in sInstance and created by instance(), whose
 * first call must pass a non-null context. The constructor also copies an older per-user file into
 * the shared one once, turning numbers into floats, which is why counters are read back as floats.
 * Getters read with a default, and setters write through apply(), so a new value can be read at
 * once while the disk write finishes later. updateUser(User) records the user id in the global
 * LanravoPreferences and the user JSON here, and getUser, isFirstLaunch and initLanravoPref then
 * read that JSON.
 */
package com.lanravo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanravo.Lanravo;
import com.lanravo.activity.LanravoInternalActivity;
import com.lanravo.api.ApiClient;
import com.lanravo.api.OAuthApi;
import com.lanravo.api.UserApi;
import com.lanravo.model.User;
import com.lanravo.push.PushRoutingService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * LanravoUserPreferences
 * <p/>
 * User specific settings of the Lanravo SDK.
 */
public class LanravoUserPreferences {

    /**
     * Marker key written into the shared "lanravo" file once the per-user file has been copied in;
     * while it is present the constructor never copies again.
     */
    static final String SHARED_PREFERENCE_KEY = "LanravoUserMigrated";

    // Preference Titles
    static final String SEEN_FTUE = "seen_FTUE";
    static final String SEEN_FTUE_INTRO = "seen_FTUE_VIDEO_OR_SLIDE";
    static final String SEEN_STORE_TUTORIAL = "hasSeenStoreTutorialSKZ";
    static final String SEEN_CASH_TUTORIAL = "seen_cash_tutorial";
    static final String SEEN_TROPIES = "seen_trophies";
    static final String SEEN_TICKETZ = "seen_ticketz";
    static final String SEEN_LEADERBOARDS = "seen_leaderboards";
    static final String SEEN_LIVE_EVENTS = "seen_live_events";
    static final String SEEN_PENDING_TUTORIAL = "seen_pending_tutorial";
    static final String SEEN_PLAY_AGAIN_PROMPT = "seen_play_again_prompt";
    static final String SEEN_MAIN_TUTORIAL = "seen_main_tutorial";
    static final String LEADERBOARD_COMPLETE = "leaderboard_complete";
    static final String GENERATED_PASSWORD = "generated_password";
    static final String UNREAD_CHAT_MESSAGES_COUNT = "unreadChatMessagesCountSKZ";
    static final String UNREAD_SUPPORT_MESSAGES = "unreadSupportMessagesCountSKZ";
    static final String UNCLAIMED_TROPHIES_COUNT = "trophiesAwardedAmountSKZ";
    /**
     * Holds the same key string as kMatchStreamTutorialKey, so setSeenFTUE also sets the flag that
     * hasSeenMatchStreamTutorial reads.
     */
    static final String SEEN_MATCH_STREAM_TUTORIAL = "SKZFTUEMatchStreamTutorialViewed";
    static final String FIRST_LAUNCH = "first_launch";
    static final String BIRTH_DATE = "birth_date";
    static final String CURRENT_USER = "current_user";
    static final String IS_CURRENTLY_MATCHMAKING = "isCurrentlyMatchmaking";

    // Rate our App
    static final String RATE_APP_REMINDER = "rate_app_reminder";

    // FTUE specific values
    static final String kPLOWCompletedTutorialOneKey = "SKZFTUEPLOWCompletedTutorialOneViewed";
    static final String kPLOWCompletedTutorialTwoKey = "SKZFTUEPLOWCompletedTutorialTwoViewed";
    static final String kPLOWPendLossTutorialOneKey = "SKZFTUEPLOWPendLossTutorialOneViewed";
    static final String kPLOWPendLossTutorialTwoKey = "SKZFTUEPLOWPendLossTutorialTwoViewed";
    static final String kPLOWPendLossTutorialThreeKey = "SKZFTUEPLOWPendLossTutorialThreeViewed";
    static final String kVersusTutorialOneKey = "SKZFTUEVersusTutorialOneViewed";
    static final String kMatchSelectTutorialKey = "SKZFTUEMatchSelectTutorialViewed";
    static final String kPLOWWinTutorialOneKey = "SKZFTUEPLOWWinTutorialOneViewed";
    static final String kPLOWWinTutorialTwoKey = "SKZFTUEPLOWWinTutorialTwoViewed";
    static final String kPLOWWinTutorialThreeKey = "SKZFTUEPLOWWinTutorialThreeViewed";
    static final String kMatchStreamTutorialKey = "SKZFTUEMatchStreamTutorialViewed";
    static final String kFTUELegacyTabTutorialKey = "SKZFTUETabTutorialViewed";
    static final String kVersusTutorialTwoKey = "SKZFTUEVersusTutorialTwoViewed";

    Context context;

    /**
     * The shared "lanravo" file that every getter and setter here reads or writes.
     */
    private SharedPreferences prefs;
    /**
     * Supplies the current user id, which names the old per-user file, and the OAuth grant and
     * grant time that isLoggedIn checks.
     */
    private LanravoPreferences globalPrefs;

    /**
     * Reads and writes the "lanravo" file, and on first construction copies the old per-user file
     * named from the current user id into it. Only the application context is kept, so a passed
     * Activity is not held.
     */
    public LanravoUserPreferences(Context context) {
        this.context = context.getApplicationContext();
        this.globalPrefs = LanravoPreferences.instance(context);

        // The file name is fixed, so the same keys serve whichever user is current.
        this.prefs = context.getSharedPreferences(
                "lanravo",
                Context.MODE_PRIVATE
        );

        // If there is an existing preferences, copy data over
        if (this.globalPrefs.getCurrentUserId() != null) {
            // The old per-user file is named from the user id, for example id 42 gives
            // "lanravo_user_42".
            String userPrefString = "lanravo_user_" + this.globalPrefs.getCurrentUserId();
            SharedPreferences oldPrefs = context.getSharedPreferences(
                    userPrefString,
                    Context.MODE_PRIVATE
            );
            // The marker is checked on the new file, so once it is set, no later user id triggers
            // another copy.
            if (!this.prefs.contains(SHARED_PREFERENCE_KEY)) {
                // getAll's map is copied into the HashMap that setValuesToPreference takes, so the
                // returned map itself is never edited.
                Map<String, ?> map = (Map<String, ?>) oldPrefs.getAll();
                HashMap<String, Object> oldPrefValues = new HashMap<>(map);
                setValuesToPreference(oldPrefValues, this.prefs);
                // commit() writes the marker synchronously, after setValuesToPreference has
                // already committed the copied values, so the marker never reaches disk before the
                // data.
                this.prefs.edit().putBoolean(SHARED_PREFERENCE_KEY, true).commit();
            }
        }
    }

    /**
     * Set by instance(). initLanravoPref reads the user through it, so instance() must have run
     * before that method is called.
     */
    static LanravoUserPreferences sInstance;

    /**
     * Synchronized so two threads cannot each create an instance. Later calls ignore the context
     * for construction, but any non-null context still asks PushRoutingService to register its
     * lifecycle monitor, so that happens on every such call, not only the first.
     */
    public synchronized static LanravoUserPreferences instance(Context context) {
        if (sInstance == null) {
            sInstance = new LanravoUserPreferences(context);
        }
        if (context != null) {
            PushRoutingService.registerLifeCycleMonitor(context);
        }
        return sInstance;
    }

    public void decrementUnclaimedTrophiesCount() {
        // Clamped at zero: a stored 3 becomes 2, while 0 or a missing key gives max(0, -1) = 0
        // instead of a negative count.
        float count = Math.max(0, this.prefs.getFloat(UNCLAIMED_TROPHIES_COUNT, 0) - 1);
        this.prefs.edit().putFloat(
                UNCLAIMED_TROPHIES_COUNT,
                count
        ).apply();
    }

    public String getAcceptLanguage() {
        // Only the language part of the default locale is returned, with no region, for example
        // "en" for English (United States).
        return Locale.getDefault().getLanguage();
    }

    public String getGeneratedPassword() {
        // An empty string, not null, signals that no password is stored.
        return this.prefs.getString(
                GENERATED_PASSWORD,
                ""
        );
    }

    public int getUnclaimedTrophies() {
        float count = this.prefs.getFloat(
                UNCLAIMED_TROPHIES_COUNT,
                0
        );
        // Rounded to the nearest int, so a stored 2.5 gives 3 and 2.4 gives 2.
        return Math.round(count);
    }

    public int getUnreadChatMessageCount() {
        int unreadChatMsgCount;
        try {
            // The cast truncates rather than rounds, so a stored 2.9 gives 2, unlike the other
            // counters, which use Math.round.
            unreadChatMsgCount = (int) this.prefs.getFloat(
                    UNREAD_CHAT_MESSAGES_COUNT,
                    0
            );
        } catch (ClassCastException e) {
            // If the key holds a String, getFloat throws ClassCastException and the text is parsed
            // instead, for example "4" gives 4. Text that is not an integer makes parseInt throw
            // NumberFormatException to the caller.
            unreadChatMsgCount = Integer.parseInt(this.prefs.getString(
                    UNREAD_CHAT_MESSAGES_COUNT,
                    "0"
            ));
        }
        return unreadChatMsgCount;
    }

    public int getUnreadSupportMessages() {
        float count = this.prefs.getFloat(
                UNREAD_SUPPORT_MESSAGES,
                0
        );
        // Rounded the same way as getUnclaimedTrophies.
        return Math.round(count);
    }

    /**
     * Current User
     */

    public User getUser() {
        // The JSON written by updateUser(User) is parsed into a new User on every call, so changes
        // made to the returned object are not saved.
        String user = this.prefs.getString(
                CURRENT_USER,
                null
        );
        if (user != null) {
            return Lanravo.GSON.fromJson(user, User.class);
        } else {
            return null;
        }
    }

    public boolean hasRateAppReminder() {
        // Defaults to true, so a reminder counts as due until setRateAppReminder(false) is stored.
        return this.prefs.getBoolean(
                RATE_APP_REMINDER,
                true
        );
    }

    public boolean hasSeenCashTutorial() {
        return this.prefs.getBoolean(SEEN_CASH_TUTORIAL, false);
    }

    public boolean hasSeenFTUE() {
        return this.prefs.getBoolean(
                SEEN_FTUE,
                false
        );
    }

    public boolean hasSeenFTUEIntro() {
        return this.prefs.getBoolean(
                SEEN_FTUE_INTRO,
                false
        );
    }

    public boolean hasSeenLeaderboard() {
        return this.prefs.getBoolean(
                SEEN_LEADERBOARDS,
                false
        );
    }

    public boolean hasSeenLeaderboardComplete(String leaderboard) {
        // Only one leaderboard id is remembered, the last one given to setSeenLeaderboardComplete.
        // Any other id, or a call made before one was saved, returns false.
        return this.prefs.contains(LEADERBOARD_COMPLETE) && this.prefs.getString(LEADERBOARD_COMPLETE, "").equals(leaderboard);
    }

    public boolean hasSeenLiveEvent(String id) {
        Set<String> liveEvents = this.prefs.getStringSet(
                SEEN_LIVE_EVENTS,
                null
        );
        // A missing set means no event was seen, so any id gives false.
        return (liveEvents != null && liveEvents.contains(id));
    }

    public boolean hasSeenMainTutorial() {
        return this.prefs.getBoolean(
                SEEN_MAIN_TUTORIAL,
                false
        );
    }

    public boolean hasSeenMatchStreamTutorial() {
        return this.prefs.getBoolean(
                SEEN_MATCH_STREAM_TUTORIAL,
                false
        );
    }

    public boolean hasSeenPendingTutorial() {
        return this.prefs.getBoolean(
                SEEN_PENDING_TUTORIAL,
                false
        );
    }

    public boolean hasSeenPlayAgainPrompt() {
        return this.prefs.getBoolean(
                SEEN_PLAY_AGAIN_PROMPT,
                false
        );
    }

    public boolean hasSeenTicketz() {
        return this.prefs.getBoolean(
                SEEN_TICKETZ,
                false
        );
    }

    public boolean hasSeenTrophies() {
        return this.prefs.getBoolean(
                SEEN_TROPIES,
                false
        );
    }

    public boolean hasSetBirthDate() {
        // Presence alone is enough: the stored date text is not checked, so even an empty string
        // counts as set.
        return this.prefs.contains(BIRTH_DATE);
    }

    public void initLanravoPref(Context context) {
        // Runs only when a user is stored and the given context, the one the API client is first
        // made with, is a LanravoInternalActivity.
        if (sInstance.getUser() != null && context instanceof LanravoInternalActivity) {
            // Starts two requests. One refreshes the user and is handled by UserRefreshCallback;
            // the other fetches personal info for the stored user's id and is handled by
            // BirthDateCallback. Both callbacks get this instance, while the id is read through
            // sInstance.
            UserApi userApi = ApiClient.getInstance(context).user();
            userApi.getUser(new UserRefreshCallback(this));
            userApi.getUserPersonalInfo(
                    sInstance.getUser().getId(),
                    new BirthDateCallback(this)
            );
        }
    }

    public boolean isCurrentlySyncMatchmaking() {
        return this.prefs.getBoolean(
                IS_CURRENTLY_MATCHMAKING,
                false
        );
    }

    public boolean isFirstLaunch() {
        // With no stored user this is true whatever FIRST_LAUNCH holds. With a user, it stays true
        // until setFirstLaunch(false) is stored, since the default is true.
        return getUser() == null || this.prefs.getBoolean(
                FIRST_LAUNCH,
                true
        );
    }

    public boolean isLoggedIn() {
        long grantTime = this.globalPrefs.getGrantTime();
        OAuthApi.Grant grant = this.globalPrefs.getGrant();
        // expiresIn is treated as seconds and turned into milliseconds with a long, so the product
        // cannot overflow an int. For example, a grant time of 1,000,000 ms with expiresIn 3600
        // stays valid up to 4,600,000 ms. With no stored grant the user is not logged in.
        return grant != null && System.currentTimeMillis() <= grantTime + grant.expiresIn * 1000L;
    }

    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // Only changes to the "lanravo" file reach the listener. SharedPreferences keeps listeners
        // by weak reference, so the caller must hold its own reference for callbacks to keep
        // arriving.
        this.prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public void removeGeneratedPassword() {
        prefs.edit().remove(GENERATED_PASSWORD).apply();
    }

    public void removeUser() {

    }

    public void setBirthDate(String birthDate) {
        this.prefs.edit().putString(
                BIRTH_DATE,
                birthDate
        ).apply();
    }

    public void setFirstLaunch(boolean firstLaunch) {
        this.prefs.edit().putBoolean(
                FIRST_LAUNCH,
                firstLaunch
        ).apply();
    }

    /**
     * Generated Password
     */

    public void setGeneratedPassword(String password) {
        this.prefs.edit().putString(
                GENERATED_PASSWORD,
                password
        ).apply();
    }

    public void setHasSeenFTUE(boolean seenFTUE) {
        this.prefs.edit().putBoolean(
                SEEN_FTUE,
                seenFTUE
        ).apply();
    }

    public void setHasSeenFTUEIntro(boolean seenFTUEIntro) {
        this.prefs.edit().putBoolean(
                SEEN_FTUE_INTRO,
                seenFTUEIntro
        ).apply();
    }

    public void setHasSeenPlayAgainPrompt(boolean playAgainPrompt) {
        this.prefs.edit().putBoolean(
                SEEN_PLAY_AGAIN_PROMPT,
                playAgainPrompt
        ).apply();
    }

    public void setRateAppReminder(boolean reminder) {
        this.prefs.edit().putBoolean(
                RATE_APP_REMINDER,
                reminder
        ).apply();
    }

    public void setSeenCashTutorial(boolean cashTutorial) {
        this.prefs.edit().putBoolean(
                SEEN_CASH_TUTORIAL,
                cashTutorial
        ).apply();
    }

    /**
     * Writes every FTUE and tutorial flag in one edit, so they change together, whereas
     * setHasSeenFTUE writes only SEEN_FTUE.
     */
    public void setSeenFTUE(boolean seen) {
        this.prefs.edit()
                .putBoolean(
                        SEEN_FTUE,
                        seen
                )
                .putBoolean(
                        SEEN_FTUE_INTRO,
                        seen
                )
                .putBoolean(kPLOWCompletedTutorialOneKey, seen)
                .putBoolean(kPLOWCompletedTutorialTwoKey, seen)
                .putBoolean(kPLOWPendLossTutorialOneKey, seen)
                .putBoolean(kPLOWPendLossTutorialTwoKey, seen)
                .putBoolean(kPLOWPendLossTutorialThreeKey, seen)
                .putBoolean(kVersusTutorialOneKey, seen)
                .putBoolean(kVersusTutorialTwoKey, seen)
                .putBoolean(kMatchSelectTutorialKey, seen)
                .putBoolean(kPLOWWinTutorialOneKey, seen)
                .putBoolean(kPLOWWinTutorialTwoKey, seen)
                .putBoolean(kPLOWWinTutorialThreeKey, seen)
                .putBoolean(kMatchStreamTutorialKey, seen)
                .putBoolean(kFTUELegacyTabTutorialKey, seen).apply();
    }

    public void setSeenLeaderboardComplete(String leaderboard) {
        this.prefs.edit().putString(LEADERBOARD_COMPLETE, leaderboard).apply();
    }

    public void setSeenLeaderboards(boolean leaderboard) {
        this.prefs.edit().putBoolean(
                SEEN_LEADERBOARDS,
                leaderboard
        ).apply();
    }

    /**
     * A fresh copy is written because a set returned by getStringSet must not be modified in
     * place. The id is added to the copy before it is put back.
     */
    public void setSeenLiveEvents(String id) {
        Set<String> liveEvents = null;
        if (this.prefs.contains(SEEN_LIVE_EVENTS)) {
            liveEvents = this.prefs.getStringSet(
                    SEEN_LIVE_EVENTS,
                    null
            );
        }
        if (liveEvents == null) {
            liveEvents = new HashSet<String>();
        } else {
            liveEvents = new HashSet<String>(liveEvents);
        }
        // A duplicate id leaves the set as it was, so marking one event twice stores nothing new.
        liveEvents.add(id);
        this.prefs.edit().putStringSet(
                SEEN_LIVE_EVENTS,
                liveEvents
        ).apply();
    }

    public void setSeenMainTutorial(boolean mainTutorial) {
        this.prefs.edit().putBoolean(
                SEEN_MAIN_TUTORIAL,
                mainTutorial
        ).apply();
    }

    public void setSeenPendingTutorial(boolean seenTutorial) {
        this.prefs.edit().putBoolean(
                SEEN_PENDING_TUTORIAL,
                seenTutorial
        ).apply();
    }

    public void setSeenStoreTutorial(boolean storeTutorial) {
        this.prefs.edit().putBoolean(
                SEEN_STORE_TUTORIAL,
                storeTutorial
        ).apply();
    }

    public void setSeenTicketz(boolean viewedTicketz) {
        this.prefs.edit().putBoolean(
                SEEN_TICKETZ,
                viewedTicketz
        ).apply();
    }

    public void setSeenTrophies(boolean viewedTrophies) {
        this.prefs.edit().putBoolean(
                SEEN_TROPIES,
                viewedTrophies
        ).apply();
    }

    public void setUnclaimedTrophies(float trophies) {
        this.prefs.edit().putFloat(
                UNCLAIMED_TROPHIES_COUNT,
                trophies
        ).apply();
    }

    public void setUnreadSupportMessages(float messages) {
        this.prefs.edit()
                .putFloat(
                        UNREAD_SUPPORT_MESSAGES,
                        messages
                )
                .apply();
    }

    /**
     * Copies each old entry by its runtime type. A null value removes the key, a String is put as
     * a string, any Number (int, long, float or double) is put as a float, and a Boolean is put as
     * a boolean. Values of other types, such as string sets, are not copied.
     */
    public void setValuesToPreference(HashMap<String, Object> oldPrefValues, SharedPreferences newPrefValues) {
        SharedPreferences.Editor editor = newPrefValues.edit();
        for (Map.Entry<String, Object> entry : oldPrefValues.entrySet()) {
            String prefKey = entry.getKey();
            Object prefObject = entry.getValue();

            if (prefObject == null)
                editor.remove(prefKey);
            else if (!prefObject.getClass().isArray()) {
                if (prefObject instanceof String) {
                    String prefTypeValue = String.valueOf(oldPrefValues.get(prefKey));
                    editor.putString(
                            prefKey,
                            prefTypeValue
                    );
                } else if (prefObject instanceof Number) {
                    // An Integer 7 becomes 7.0f. Values beyond float precision lose low digits,
                    // for example 16,777,217 is read back as 16,777,216.
                    float prefTypeValue = ((Number) oldPrefValues.get(prefKey)).floatValue();
                    editor.putFloat(
                            prefKey,
                            prefTypeValue
                    );
                }
            }
            // This test sits outside the array branch, but a Boolean is never an array, so it runs
            // only for booleans, which neither branch above handles.
            if (prefObject instanceof Boolean) {
                boolean prefTypeValue = (boolean) oldPrefValues.get(prefKey);
                editor.putBoolean(
                        prefKey,
                        prefTypeValue
                );
            }
        }
        // commit() writes to disk before it returns, so the copy is complete when the constructor
        // goes on to write its marker.
        editor.commit();
    }

    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        this.prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Requests the current user from the API.
     *
     * @param context Context
     */
    public void updateUser(Context context) {
        // The response is handed to UserFooterCallback together with this instance.
        ApiClient.getInstance(context).user().getUser(new UserFooterCallback(this));
    }

    /**
     * Update's the current user's information.
     *
     * @param user User
     */
    public void updateUser(User user) {
        // The id goes to the global preferences, whose getCurrentUserId names the old per-user
        // file that the constructor copies from.
        this.globalPrefs.setCurrentUserId(user.getId());

        String userJson = Lanravo.GSON.toJson(user);
        this.prefs.edit().putString(
                CURRENT_USER,
                userJson
        ).apply();

        // The log line carries the full user JSON.
        ContraUtils.log(getClass().getSimpleName(), "d", String.format(
                "User updated: %s",
                userJson
        ));
    }
}
