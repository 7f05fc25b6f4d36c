/*
 * Builds and holds the REST stack shared by the user and transaction clients: two request
 * interceptors, an OAuth adapter and a main adapter, plus the preferences, database and location
 * helpers they read. ApiSetup must run first, because every accessor and auth method depends on
 * the fields it fills. It can be rerun, which rebuilds the adapters but keeps the same interceptor
 * objects. OAuth traffic goes through the OAuth interceptor and API traffic through the Lanravo
 * interceptor. checkAuth moves the Lanravo interceptor from Basic auth to the stored bearer token,
 * or gets a new token through refreshToken, where a one-permit semaphore turns parallel refreshes
 * into a single request.
 */
package com.lanravo.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;

import com.lanravo.Lanravo;
import com.lanravo.db.LanravoDBHelper;
import com.lanravo.sso.AccountAuthController;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.DeviceUtils;
import com.lanravo.util.Fingerprint;
import com.lanravo.util.LocationUtils;
import com.lanravo.util.RandomHelper;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * Api Client for Lanravo Rest API
 */
public class ApiCommon {

    public static final int SC_BAD_REQUEST = 400;
    public static final int SC_UNAUTHORIZED = 401;

    /**
     * Format templates for the Authorization header; the placeholder takes either an access token
     * or a Base64 credential.
     */
    public static final String BEARER = "Bearer %s";
    public static final String BASIC = "Basic %s";
    /**
     * Null until ApiSetup runs; checkAuth treats null as not yet set up and does nothing.
     */
    LanravoUserPreferences mPrefs = null;

    /**
     * Interceptor for the OAuth adapter (token, user creation, password reset); this class only
     * ever gives it Basic auth built from the game id.
     */
    private LanravoInterceptor mOAuthIntercepter;
    /**
     * Interceptor for the main adapter; it holds Basic auth after ApiSetup and the bearer token
     * after setAuthToken.
     */
    private LanravoInterceptor mLanravoInterceptor;

    private LanravoDBHelper mData = null;

    /**
     * Main adapter, built with the Lanravo interceptor; setLogLevel acts on this adapter only, not
     * on the OAuth one.
     */
    private RestAdapter mRestAdapter = null;

    /**
     * Only one of mUserApi and mPaymentApi is filled, depending on the setup type; the other stays
     * null.
     */
    private UserApi mUserApi = null;
    private PaymentApi mPaymentApi = null;
    private OAuthApi mOAuthApi = null;
    private LanravoApi mLanravoApi = null;

    private LocationUtils locationUtils = null;

    LanravoPreferences prefGlobal = null;
    private boolean didReceiveLocationUpdates = false;

    // Prevent concurrent token fetches
    private final Semaphore sRefreshTokenLock = new Semaphore(1);

    AccountAuthController mAuthController = null;

    /**
     * Callback for calls whose caller needs to act once they complete or fail.
     */
    public static class CompletionCallback {
        /**
         * Both methods do nothing by default, so a subclass overrides only the outcome it cares
         * about.
         */
        public void complete() {

        }

        public void error(Exception error) {

        }
    }


    /**
     * A type of 0 sets up the user client and its UserApi, and any other value sets up the
     * transaction client and its PaymentApi.
     */
    void ApiSetup(int type, Context context) {

        // initialize the interceptors only once
        if (mOAuthIntercepter == null && mLanravoInterceptor == null) {
            // Both interceptors are created together, so this runs only on the first setup. Later
            // setups reuse the same objects, so their header setters keep reaching the adapters
            // built with them.
            mOAuthIntercepter = new LanravoInterceptor();
            mLanravoInterceptor = (LanravoInterceptor) new LanravoInterceptor.Creator().create();
        }

        // One builder serves both adapters: settings made before the first build reach both, and
        // settings made after it reach only the main adapter.
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setConverter(new GsonConverter(Lanravo.GSON))
                .setLog(new RestLogger(this));

        prefGlobal = LanravoPreferences.instance(context);
        mPrefs = LanravoUserPreferences.instance(context);
        mData = LanravoDBHelper.getInstance(context);
        locationUtils = new LocationUtils(context);

        DeviceUtils mDeviceUtils = new DeviceUtils(context);

        if (type == 0) {
            // Any non-zero type takes the transactions setup.
            LanravoClient.setup(builder, prefGlobal, context);
        } else {
            LanravoClient.setupTransactions(builder, prefGlobal, context);
        }

        String gameId = prefGlobal.getGameId();
        // The Basic credential is the game id with an empty password. For game id "42", the string
        // "42:" encodes to "NDI6", giving "Basic NDI6". NO_WRAP keeps the value on one line with
        // no trailing newline.
        String encoded = Base64.encodeToString((gameId + ":").getBytes(), Base64.NO_WRAP);
        mOAuthIntercepter.setAuthHeader(String.format(BASIC, encoded));
        // Both interceptors start with Basic auth. After this the Lanravo interceptor holds Basic
        // until checkAuth or setAuthToken swaps in the bearer token.
        mLanravoInterceptor.setAuthHeader(String.format(BASIC, encoded));


        mOAuthIntercepter.setGameId(gameId);
        if (null != locationUtils) {
            mOAuthIntercepter.setLocation(locationUtils.getLocation());
        }
        mOAuthIntercepter.setDeviceId(mDeviceUtils.getDeviceId());

        // For this one game id a fixed fingerprint is sent and the device fingerprint goes in the
        // alternate slot; every other game id sends the device fingerprint.
        if (gameId.equals("1410")) {
            mOAuthIntercepter.setFingerPrint("$android$v0$c5078baa876402b27b6ae0bd024ae9d64585c951");
            mOAuthIntercepter.setAltFingerPrint(Fingerprint.fingerprint(context));
        } else {
            mOAuthIntercepter.setFingerPrint(Fingerprint.fingerprint(context));
        }

        mOAuthIntercepter.setMACAddress(mDeviceUtils.getMACAddress());

        mOAuthIntercepter.setAcceptLanguage(mPrefs.getAcceptLanguage());

        builder.setRequestInterceptor(mOAuthIntercepter);
        // The OAuth adapter is built now, while the builder still has the OAuth interceptor and
        // before the retry setup below.
        mOAuthApi = builder.build().create(OAuthApi.class);

        // Runs after the OAuth build, so whatever it sets on the builder affects only the main
        // adapter.
        LanravoClient.setClientRetry(builder, this, prefGlobal);

        // The same builder is reused, and swapping the interceptor here gives the user and payment
        // adapter the Lanravo headers.
        builder.setRequestInterceptor(mLanravoInterceptor);
        mRestAdapter = builder.build();
        mLanravoApi = LanravoClient.getApiInstance(mRestAdapter);
        if (type == 0) {
            mUserApi = LanravoClient.getUserApiInstance(mRestAdapter);
        } else {
            mPaymentApi = LanravoClient.getPaymentApiInstance(mRestAdapter);
        }

        // The Lanravo interceptor gets the same device headers but no location and no game id
        // here; refreshHeaders sets the game id afterwards.
        mLanravoInterceptor.setDeviceId(mDeviceUtils.getDeviceId());
        if (gameId.equals("1410")) {
            mLanravoInterceptor.setFingerPrint("$android$v0$c5078baa876402b27b6ae0bd024ae9d64585c951");
            mLanravoInterceptor.setAltFingerPrint(Fingerprint.fingerprint(context));
        } else {
            mLanravoInterceptor.setFingerPrint(Fingerprint.fingerprint(context));
        }
        mLanravoInterceptor.setAcceptLanguage(mPrefs.getAcceptLanguage());
        mLanravoInterceptor.setMACAddress(mDeviceUtils.getMACAddress());

        mLanravoInterceptor.setApiCommon(this);

        mLanravoInterceptor.setPackageId(context.getPackageName());

        mAuthController = AccountAuthController.getInstance(context);
    }

    public LanravoApi api() {
        return mLanravoApi;
    }

    /**
     * A logged-in user gets the stored grant's bearer token at once. Otherwise a stored refresh
     * token triggers a blocking refresh. With neither, the Lanravo interceptor keeps whatever
     * header it already had.
     */
    public void checkAuth() {
        if (null != mPrefs) {
            if (isLoggedIn()) {
                setAuthToken();
            } else if (hasRefreshToken()) {
                refreshToken();
            }
        }

    }

    /**
     * Reads the grant from global preferences on each call, so a token saved by a refresh is used
     * next time. For example, access token abc gives "Bearer abc".
     */
    public String createAuthHeader() {

        final OAuthApi.Grant grant = prefGlobal.getGrant();

        return String.format(BEARER, grant.accessToken);
    }

    // Creates the user and then logs them in
    public void createUserAndLogIn(final LanravoCallback callback, final FragmentActivity activity) {
        // Resets the OAuth interceptor to Basic before the unauthenticated user-creation request.
        setBasicAuthToken();

        final UserApi.UserPatch newUser = new UserApi.UserPatch();
        // The random password stays on newUser, which UserLoginCallback receives together with the
        // caller's callback.
        newUser.password = RandomHelper.generateTempPassword();
        mOAuthApi.createUser(newUser, new UserLoginCallback(this, activity, activity, newUser, callback));
    }

    public void deleteMatch(String matchId) {
        mData.deleteMatch(matchId);
    }

    public boolean didReceiveLocationUpdate() {
        return didReceiveLocationUpdates;
    }

    String getAuthHeader() {
        return mLanravoInterceptor.getAuthHeader();
    }

    String getLocation() {
        // Returns an empty string, not null, when no location helper exists yet.
        return (null != locationUtils) ? locationUtils.getLocation() : "";
    }

    /**
     * Returns false when there is no grant or the grant has no refresh token; expiry is not
     * checked here.
     */
    public boolean hasRefreshToken() {
        final OAuthApi.Grant grant = prefGlobal.getGrant();
        if (grant != null && grant.refreshToken != null) {
            return true;
        }
        return false;
    }

    /**
     * Uses mPrefs, so it must come after ApiSetup, as it does in ApiClient.getInstance.
     */
    protected void initPref(Context context) {
        mPrefs.initLanravoPref(context);
    }

    public boolean isLoggedIn() {
        return mPrefs.isLoggedIn();
    }

    public void login(final String user, final String password, final LanravoCallback callback) {
        final Map<String, String> authParams = new HashMap<>();
        authParams.put("grant_type", "password");
        authParams.put("username", user);
        authParams.put("password", password);
        authParams.put("scope", "sdk");
        // The password grant goes through the OAuth adapter, so it carries the Basic game-id
        // header.
        oauth().token(authParams, new OAuthCallback(this, this, callback));
    }

    public OAuthApi oauth() {
        return mOAuthApi;
    }

    public PaymentApi payment() {
        return mPaymentApi;
    }

    /**
     * Copies the current game id from preferences; ApiClient calls both refresh methods on every
     * lookup, ApiTransactions only this one.
     */
    void refreshHeaders() {

        mLanravoInterceptor.setGameId(prefGlobal.getGameId());
    }

    void refreshOAuthHeaders() {

        mOAuthIntercepter.setGameId(prefGlobal.getGameId());
    }

    /**
     * Blocks the caller. The thread that wins tryAcquire runs OAuthTokenTask on a new thread and
     * joins it. Threads that lose wait in acquire until the winner releases, then release at once
     * so the next waiter can pass; they never start a second request. Example: if A and B call
     * together, A fetches while B blocks, A releases, and then B acquires, releases and returns.
     */
    public void refreshToken() {
        if (sRefreshTokenLock.tryAcquire()) {
            final OAuthApi.Grant grant = prefGlobal.getGrant();
            if (grant == null) {
                // The permit must be released on this early return as well, or every later refresh
                // would block forever.
                sRefreshTokenLock.release();
                return;
            }
            final Map<String, String> authParams = new HashMap<>();
            authParams.put("grant_type", "refresh_token");
            authParams.put("refresh_token", grant.refreshToken);
            authParams.put("scope", "sdk");
            Thread thread = new Thread(new OAuthTokenTask(this, authParams, this));

            // Ensure only one attempt for parallel threads to request a token simultaneously
            thread.start();
            try {
                // Joining keeps the permit held for the whole request, so concurrent callers stay
                // blocked until the task ends.
                thread.join();
            } catch (InterruptedException e) {
                // An interrupt only ends the wait; the task thread keeps running, and the finally
                // block still frees the permit.
                ContraUtils.log(getClass().getSimpleName(), "e", e, "Could not refresh token");
            } finally {
                sRefreshTokenLock.release();
            }
        } else {
            // Wait until the refresh attempt has completed.
            // Acquire the thread then release immediately so as not to block other threads from waiting.
            sRefreshTokenLock.acquireUninterruptibly();
            sRefreshTokenLock.release();
        }
    }

    public void restartLocationUpdates() {
        // Relies on ApiSetup having created locationUtils.
        locationUtils.startLocationUpdates(new LocationUpdateRunnable(this));
    }

    /**
     * Only the Lanravo interceptor gets the bearer token; OAuth calls keep Basic.
     */
    void setAuthToken() {

        // Set LanravoInterceptor with Generated Token
        mLanravoInterceptor.setAuthHeader(createAuthHeader());
    }

    /**
     * Builds the same Basic value as ApiSetup but applies it only to the OAuth interceptor; the
     * Lanravo interceptor keeps its current header.
     */
    void setBasicAuthToken() {

        // Generate a basic auth token
        final String gameId = prefGlobal.getGameId();
        final String encoded = Base64.encodeToString((gameId + ":").getBytes(), Base64.NO_WRAP);
        mOAuthIntercepter.setAuthHeader(String.format(BASIC, encoded));
    }

    public void setDidReceiveLocationUpdate(boolean didReceive) {
        didReceiveLocationUpdates = didReceive;
    }

    public void setLogLevel(RestAdapter.LogLevel level) {
        mRestAdapter.setLogLevel(level);
    }

    public UserApi user() {
        return mUserApi;
    }

}
