/*
 * Hosts the SDK's home screen: one React Native root view and instance manager, kept in static
 * fields so later activity instances reuse them, with native fragments pushed over it for profile,
 * friends, trophies, leagues and other screens. JavaScript reaches the activity through methods
 * such as gotoDestination and fetchDeviceContacts, and native code answers through the static
 * emitRCTDeviceEvent helpers. Lifecycle callbacks forward host resume, pause and back presses to
 * React, and register the event buses only while resumed. Launch-intent extras for match results,
 * push deep links and store jumps are consumed here. When the game is Unity-based and its activity
 * is gone, the main lifecycle methods return early.
 */
package com.lanravo.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.BV.LinearGradient.LinearGradientPackage;
import com.bitgo.randombytes.RandomBytesPackage;
import com.facebook.common.logging.FLog;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import com.facebook.react.modules.core.PermissionListener;
import com.facebook.react.uimanager.PixelUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.imagepicker.ImagePickerPackage;
import com.lanravo.R;
import com.lanravo.Lanravo;
import com.lanravo.activity.home.DaggerHomeActivityHelper_HomeActivityComponent;
import com.lanravo.activity.home.HomeActivityControllerImpl;
import com.lanravo.api.ApiClient;
import com.lanravo.api.MatchManager;
import com.lanravo.api.SingletonBus;
import com.lanravo.api.LanravoApi;
import com.lanravo.api.UserApi;
import com.lanravo.context.LanravoContext;
import com.lanravo.fragment.AchievementsFragment;
import com.lanravo.fragment.ContactUsFragment;
import com.lanravo.fragment.FriendsFragment;
import com.lanravo.fragment.GeneralTrophiesFragment;
import com.lanravo.fragment.HelpFragment;
import com.lanravo.fragment.LeaderboardFragment;
import com.lanravo.fragment.MenuDrawerFragment;
import com.lanravo.fragment.MenuDrawerFragment.NavigationDrawerCallbacks;
import com.lanravo.fragment.MyAccountFragment.MyAccountFragment;
import com.lanravo.fragment.PickAvatarFragment;
import com.lanravo.fragment.ProfileFragment;
import com.lanravo.fragment.ReactHomeFragment;
import com.lanravo.fragment.ReactHomeFragment.Tab;
import com.lanravo.fragment.ReplayBetaFragment;
import com.lanravo.fragment.ShoutoutsFragment;
import com.lanravo.fragment.TrophyHomeFragment;
import com.lanravo.fragment.VerifyEmailDialog;
import com.lanravo.fragment.dialog.ForgotLoginDialog;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.dialog.InAppNotification;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.fragment.dialog.PromoClaimedDialog;
import com.lanravo.model.Contact;
import com.lanravo.model.Match;
import com.lanravo.model.PromoCode;
import com.lanravo.model.ReplaySettings;
import com.lanravo.model.User;
import com.lanravo.mopub.mobileads.AdProviderMoPub;
import com.lanravo.push.PushMessage;
import com.lanravo.push.PushRegistrationService;
import com.lanravo.push.PushRoutingService;
import com.lanravo.react.ReactStyleManagerModule;
import com.lanravo.react.LanravoModule;
import com.lanravo.react.LanravoReactPackage;
import com.lanravo.tracking.CognitoTrackManager;
import com.lanravo.util.AppUtils;
import com.lanravo.util.ApplicationBadgeManager;
import com.lanravo.util.BackStackMonitor;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.ExtraDimensionsPackage;
import com.lanravo.util.GameUtils;
import com.lanravo.util.LanravoMainReactPackage;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoStyleManager;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.UnityUtils;
import com.lanravo.util.UserUtils;
import com.lanravo.util.deeplink.DeepLinkHelper;
import com.lanravo.util.rnds.DirectedScrollViewPackage;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.logging.Level;
import java.util.logging.Logger;
import com.google.gson.GsonBuilder;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

/**
 * Static state (sHomeActivity, sReactInstanceManager, sReactRootView, sActivityWrapper) outlives
 * any one instance. onCreate points it at the newest instance, and onDestroy clears sHomeActivity
 * only if it still refers to the instance being destroyed.
 */
public class HomeActivity extends LanravoInternalActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener, DrawerLayout.DrawerListener,
                ReactInstanceManager.ReactInstanceEventListener, DefaultHardwareBackBtnHandler,
                com.imagepicker.permissions.OnImagePickerPermissionsCallback, MenuDrawerFragment.NavigationDrawerCallbacks,
                ForgotLoginDialog.ResetPasswordListener, InAppNotification.NotificationCallback {

    /**
     * Set once setupBackground applies the styled background, so whichever of onCreate and
     * onReactContextInitialized runs second does nothing.
     */
    private boolean hasSetupBackground;
    /**
     * Passed as the initial lifecycle state when the instance manager is built; the constructor
     * sets it to BEFORE_RESUME and nothing shown changes it afterwards.
     */
    private LifecycleState mLifecycleState;
    /**
     * Request code that onActivityResult uses to recognise the screen-capture permission result.
     */
    private static final int SCREEN_RECORDING_PERMISSION_CODE = 17;
    boolean mIsHomeScreenMounted;
    public static boolean mIsLandscape;
    public static boolean mIsGalaxyS8;
    private boolean mScreenRecordPermissionsAcquired;
    private MotionEvent mMatchStreamFirstTouchEvent;
    private MotionEvent mMatchStreamLastTouchEvent;
    private View mMatchStreamListView;
    private LanravoPreferences prefs;
    /**
     * Created with zero permits in checkScreenRecordPermission and released in onActivityResult,
     * so the thread that asked blocks until the capture-permission screen returns.
     */
    private Semaphore mScreenRecordingSemaphore;
    /**
     * Static, so the welcome-back check runs once per process rather than once per activity
     * instance.
     */
    private static boolean sHasCheckedWelcomeBack;

    private static final String REDBOX_PERMISSION_MESSAGE =
            "Overlay permissions needs to be granted in order for react native apps to run in dev mode";
    private static final String USER_ID = ".userID";
    /**
     * Shared by every HomeActivity instance; built lazily by getReactInstanceManager and kept when
     * the activity is recreated.
     */
    private static ReactInstanceManager sReactInstanceManager;
    /**
     * Latest callback passed to fetchDeviceContacts. A second call made while a fetch is running
     * replaces it, so only the newer caller receives the result.
     */
    private Callback mContactsCallback;
    /**
     * Guards fetchDeviceContacts against starting a second fetch while one is in progress.
     */
    private boolean mIsFetchingContacts;
    CognitoTrackManager mCognitoTrackManager;
    /**
     * Fragments this activity has pushed or added; clearFragments and clearFragmentsForLeague walk
     * a copy of it. It is created in onCreate, only after the Unity check.
     */
    Set<Fragment> mPushedFragments;
    /**
     * Filled in by the Dagger component in onCreate, before setActivity is called on it.
     */
    HomeActivity.Controller mController;
    MenuDrawerFragment mMenuDrawerFragment;

    private boolean mDidNavigatePush;
    private static boolean sReactContextInitialized;
    private LanravoApi mLanravoApi;
    /**
     * Weak references let a later instance reuse the same package objects while they are still
     * reachable, without the static fields keeping them alive.
     */
    private static WeakReference<com.idehub.Billing.InAppBillingBridgePackage> sBillingPackage;
    private static WeakReference<br.com.vizir.rn.paypal.PayPalPackage> sPayPalPackage;
    private static WeakReference<ExtraDimensionsPackage> sExtraDimensionsPackage;

    private static final int GMS_REQUEST = 12345;
    private static final int PAY_PAL_REQUEST_ID = 9;
    /**
     * Survives activity recreation; onCreate detaches it from its old parent and re-adds it,
     * creating a new one only when it is missing, the user just logged in or neither tutorial has
     * been viewed.
     */
    private static ReactRootView sReactRootView;
    /**
     * Context the shared root view is built with. onCreate swaps its base context to the newest
     * activity, so the root view can move between instances.
     */
    private static MutableContextWrapper sActivityWrapper;
    private boolean isActivityFirstCreated;
    private MatchManager mManager;
    private boolean isRegistered = false;
    private PermissionListener listener;

    /**
     * Shows the shared root view once launch requirements are met;
     * toggleReactRootViewPendingRequirements hides it until then. Does nothing if no root view
     * exists yet.
     */
    public static void onRequirementsComplete() {
        if (sReactRootView != null) {
            sReactRootView.setVisibility(View.VISIBLE);
        }
    }

    static HomeActivity sHomeActivity = null;

    /**
     * Returns the instance set in onCreate, or null after that instance is destroyed.
     */
    static public HomeActivity getHomeActivity() {
        return sHomeActivity;
    }

    /**
     * True between onStart and onStop, except when those callbacks return early for Unity.
     */
    static boolean isActive = false;

    /**
     * Sends an event with no payload; it is dropped under the same conditions as every other emit.
     */
    static public void emitRCTDeviceEvent(String eventName) {
        emitWithRCTDeviceEventEmitter(eventName, null);
    }

    /**
     * Reset to false on every onResume.
     */
    private static boolean hasMatchResult = false;

    @SuppressWarnings("unused")
    static public void emitRCTDeviceEvent(String eventName, WritableMap params) {
        emitWithRCTDeviceEventEmitter(eventName, params);
    }

    @SuppressWarnings("unused")
    static public void emitRCTDeviceEvent(String eventName, String param) {
        emitWithRCTDeviceEventEmitter(eventName, param);
    }

    static public void emitRCTDeviceEvent(String eventName, boolean param) {
        emitWithRCTDeviceEventEmitter(eventName, param);
    }

    /**
     * Events are dropped when no instance manager or React context exists yet, for example before
     * the JS bundle has loaded. Nothing is queued for a later retry.
     */
    static private void emitWithRCTDeviceEventEmitter(String eventName, Object paramsOrNull) {
        if (sReactInstanceManager != null) {
            ReactContext reactContext = sReactInstanceManager.getCurrentReactContext();
            if (reactContext != null) {
                reactContext
                        .getJSModule(RCTDeviceEventEmitter.class)
                        .emit(eventName, paramsOrNull);
            }
        }
    }

    public static void setCurrentChatRoomName(String roomName) {
        HomeActivityControllerImpl.setChatRoom(roomName);
    }

    public static void setMockHomeActivityForTesting(HomeActivity activity) {
        sHomeActivity = activity;
    }

    /**
     * Posts the submitted match map to JS as a JSON string. serializeNulls keeps keys whose value
     * is null, so a score mapped to null still appears in the text with null instead of being left
     * out. A null map sends nothing.
     */
    @Subscribe
    public static void matchSubmitted(HashMap map) {
        if (map != null) {
            emitRCTDeviceEvent(
                    "DisplayMatchResults",
                    new GsonBuilder().serializeNulls().create().toJson(map));
        }
    }

    /**
     * The background is not yet set, and the React lifecycle starts as BEFORE_RESUME until the
     * host is resumed.
     */
    public HomeActivity() {
        super();
        hasSetupBackground = false;
        mLifecycleState = LifecycleState.BEFORE_RESUME;
    }

    /**
     * Posts the reload work through runOnUiThread, so callers on any thread can use it.
     */
    final void handleReload(final int reloadCount) {
        runOnUiThread(new HomeReloadRunnable(this, reloadCount) );
    }

    private void exitLanravoAndRebootUnity() {
        ContraUtils.log(getClass().getSimpleName(), "d", "Exit lanravo, start Unity");
        // The 300 ms delay defers the Unity restart until after the current lifecycle callback has
        // returned.
        new Handler().postDelayed(new HomeStartUnityRunnable(this, this), 300);
    }

    final void handleCaughtException() {
        getIntent().getIntExtra("reloadCount", 0);
    }

    final void handleVerificationFailure() {
        // Runs the unverified-code handling on the UI thread.
        runOnUiThread(new UnverifiedCodeRunnable(this));
    }


    /**
     * Opens the React Native dev options dialog on the menu key when dev support is enabled.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (sReactInstanceManager != null
                && sReactInstanceManager.getDevSupportManager().getDevSupportEnabled()) {
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                sReactInstanceManager.showDevOptionsDialog();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Creates the manager only when none exists and registers this activity for its first
     * context-initialized event. An existing manager is returned as is, so a later instance is not
     * registered.
     */
    public ReactInstanceManager getReactInstanceManager() {
        if (sReactInstanceManager == null) {
            sReactInstanceManager = createReactInstanceManager();
            sReactInstanceManager.addReactInstanceEventListener(this);
        }
        return sReactInstanceManager;
    }

    @Override
    public void onReactContextInitialized(ReactContext context) {
        // The static flag records that a React context has come up at least once in this process.
        sReactContextInitialized = true;
        Intent launchIntent = getIntent();
        checkForWelcomeBack();
        // Match results carried by the launch intent are handled once the context is live;
        // removing plow_type inside stops onResume from handling them again.
        checkForPlowIntent(launchIntent);

        // Don't listen for initialization for every activity
        sReactInstanceManager.removeReactInstanceEventListener(this);
        // Applies the background if onCreate ran before the context was ready.
        setupBackground();
    }

    /**
     * React packages registered with the instance manager.
     */
    protected List<ReactPackage> getPackages() {
        // Packages added on top of the payment, dimensions and billing packages that
        // createReactInstanceManager adds itself.
        return Arrays.<ReactPackage>asList(
                new LanravoMainReactPackage(),
                new LanravoReactPackage(),
                new DirectedScrollViewPackage(),
                new LinearGradientPackage(),
                new ImagePickerPackage(),
                new RandomBytesPackage()
        );
    }

    protected ReactInstanceManager createReactInstanceManager() {
        // Builds a new manager only when none exists or the existing one has no React context yet;
        // otherwise the current one is returned unchanged.
        if (sReactInstanceManager == null || sReactInstanceManager.getCurrentReactContext() == null) {
            LanravoPreferences prefs = LanravoPreferences.instance(this);

            // Writes the local server address to the default shared preferences under
            // debug_http_host, the key React Native's dev support reads for the packager host.
            if (prefs.useLocalJSServer()) {
                SharedPreferences preferences =
                        PreferenceManager.getDefaultSharedPreferences(getApplication());
                preferences.edit().putString("debug_http_host", prefs.getLocalJSServerIP()).apply();
            }


            // Reuses a package object still held elsewhere; a new one is made only when the weak
            // reference is missing or cleared.
            br.com.vizir.rn.paypal.PayPalPackage payPalPackage = sPayPalPackage == null ? null : sPayPalPackage.get();
            if (payPalPackage == null) {
                payPalPackage = new br.com.vizir.rn.paypal.PayPalPackage(this, PAY_PAL_REQUEST_ID);
                sPayPalPackage = new WeakReference<>(payPalPackage);
            }
            ExtraDimensionsPackage extraDimensionsPackage = sExtraDimensionsPackage == null ? null : sExtraDimensionsPackage.get();
            if (extraDimensionsPackage == null) {
                extraDimensionsPackage = new ExtraDimensionsPackage(this);
                sExtraDimensionsPackage = new WeakReference<>(extraDimensionsPackage);
            }
            ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                    .setApplication(getApplication())
                    .setJSMainModulePath(getJSMainModuleName())
                    .setUseDeveloperSupport(getUseDeveloperSupport())
                    .addPackage(payPalPackage)
                    .addPackage(extraDimensionsPackage)
                    .setInitialLifecycleState(mLifecycleState);

            for (ReactPackage reactPackage : getPackages()) {
                builder.addPackage(reactPackage);
            }

            // Reads the prefs field, which onCreate sets before calling getReactInstanceManager.
            // The billing package is added only for virtual-currency-only apps, so sBillingPackage
            // stays null otherwise.
            if (this.prefs.isVirtualCurrencyOnly()) {
                com.idehub.Billing.InAppBillingBridgePackage billingPackage = new com.idehub.Billing.InAppBillingBridgePackage();
                sBillingPackage = new WeakReference<>(billingPackage);
                builder.addPackage(billingPackage);
            }

            // A bundle file path wins over an asset name. Outside developer support,
            // getJSBundleFile always returns the packaged asset path.
            String jsBundleFile = getJSBundleFile();
            if (jsBundleFile != null) {
                builder.setJSBundleFile(jsBundleFile);
            } else {
                builder.setBundleAssetName(getBundleAssetName());
            }
            sReactInstanceManager = builder.build();
        }
        return sReactInstanceManager;
    }
    /**
     * Returns null only for developer-support builds on an emulator that use the local JS server,
     * so the bundle comes from that server; every other case loads the packaged asset.
     */
    protected String getJSBundleFile() {
        LanravoPreferences prefs = LanravoPreferences.instance(this);
        if (getUseDeveloperSupport()) {
            if (AppUtils.isEmulator() && prefs.useLocalJSServer()) {
                return null;
            }
        }
        return "assets://index_android_bundle";
    }
    /**
     * Builds the user, exit and suspended-state props on every call but returns them only for an
     * SSO or FTUE launch; otherwise the result is null. Both branches remove their extras, so a
     * second call on the same intent returns null.
     */
    public Bundle getLaunchOptions() {
        Bundle options = null;
        // stringify user
        Bundle launchProps = new Bundle();
        launchProps.putString("initialUser",
                Lanravo.GSON.toJson(LanravoUserPreferences.instance(this).getUser()));
        launchProps.putBoolean("shouldAllowExit",
                LanravoPreferences.instance(this).isExitAllowed());
        if (getIntent().getExtras() != null && getIntent().getExtras().get("plow_type") != null) {
            // True only when plow_type holds the Integer 123; equals on a boxed Integer is false
            // for a String or Long with the same digits.
            launchProps.putBoolean("suspendedHomeScreenState",
                    getIntent().getExtras().get("plow_type").equals(123));
        }

        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("LAUNCH_SSO")) {
            getIntent().removeExtra("LAUNCH_SSO");
            launchProps.putBoolean("shouldWelcomeSSOUser", true);
            options = launchProps;
        }  else if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("BEGIN_FTUE_MATCH", false)) {
            // A missing tournament gives an empty string rather than null.
            String tournament = getIntent().getExtras().getString("FTUE_TOURNAMENT", "");
            launchProps.putBoolean("shouldLaunchFTUE", true);
            launchProps.putString("ftueTournament", tournament);
            options = launchProps;

            getIntent().removeExtra("BEGIN_FTUE_MATCH");
            getIntent().removeExtra("FTUE_TOURNAMENT");
        }
        return options;
    }
    public String getMainComponentName() {
        return "LanravoSDK";
    }


    protected String getJSMainModuleName() {
        return "index.android";
    }

    /**
     * True only when the package name contains the shell-game identifier. This one check decides
     * dev menus, bundle source, overlay prompts and verbose logging.
     */
    protected boolean getUseDeveloperSupport() {
        ContraUtils.log(getClass().getSimpleName(), "d", String.format("BuildConfig.DEBUG %b", false));
        return getPackageName().contains("lanravo.android.shellgame");
    }

    /**
     * Returns null on an emulator using the local JS server, even outside developer support.
     * onCreate skips JS validation when this is null.
     */
    protected String getBundleAssetName() {
        LanravoPreferences prefs = LanravoPreferences.instance(this);
        if (AppUtils.isEmulator() && prefs.useLocalJSServer()) {
            return null;
        } else {
            return "index_android_bundle";
        }
    }

    /**
     * Titles are ignored: both setTitle overloads do nothing.
     */
    @Override
    public void setTitle(CharSequence title) {
        return;
    }

    @Override
    public void setTitle(int title) {
        return;
    }
    /**
     * Stores the listener that onRequestPermissionsResult forwards to; a later call replaces it.
     */
    @Override
    public void setPermissionListener(PermissionListener listener)
    {
        this.listener = listener;
    }

    /**
     * React calls this when JS did not consume a back press. With no native back stack it
     * disconnects chat and exits after 300 ms; otherwise it pops one fragment.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            LanravoModule.disconnectChat();
            GameUtils.exitLanravoWithDelay(this, 300);
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Reads the device contacts synchronously with four queries, joins phone numbers and emails
     * through raw contacts to their aggregate contact, and then invokes the callback with null and
     * the array. A call made while another fetch is running only swaps the callback.
     */
    public void fetchDeviceContacts(Callback completer, ReactApplicationContext context) {
        mContactsCallback = completer;

        if (mIsFetchingContacts) {
            return;
        }

        mIsFetchingContacts = true;

        ContentResolver contentResolver = context.getContentResolver();
        // The raw maps are keyed by RawContacts._ID; the contact maps merge every raw contact that
        // belongs to the same aggregate contact.
        final HashMap<Long,ArrayList<String>> phoneNumbersByRawId = new HashMap<>();
        final HashMap<Long,ArrayList<String>> emailsByRawId = new HashMap<>();
        final HashMap<Long,ArrayList<String>> phoneNumbersByContactId = new HashMap<>();
        final HashMap<Long,ArrayList<String>> emailsByContactId = new HashMap<>();

        String[] phoneNumberProjection = new String[] {
                ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };

        String[] emailProjection = new String[] {
                ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID,
                ContactsContract.CommonDataKinds.Email.ADDRESS
        };

        String[] rawContactProjection = new String[] {
                ContactsContract.RawContacts._ID,
                ContactsContract.RawContacts.CONTACT_ID,
        };

        // A query that returns a null cursor is skipped, leaving its map empty.
        Cursor phoneNumberCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                phoneNumberProjection, null, null, null);

        Cursor emailCursor = contentResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                emailProjection, null, null, null);

        Cursor rawContactCursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI,
                rawContactProjection, null, null, null);

        if (phoneNumberCursor != null) {
            while (phoneNumberCursor.moveToNext()) {
                // Null numbers are skipped; a raw contact with several numbers keeps them in
                // cursor order.
                long rawContactId = phoneNumberCursor.getLong(0);
                String phoneNumber = phoneNumberCursor.getString(1);
                if (phoneNumber != null) {
                    ArrayList<String> phoneNumberList = phoneNumbersByRawId.get(rawContactId);
                    if (phoneNumberList == null) {
                        phoneNumberList = new ArrayList<>();
                    }
                    phoneNumberList.add(phoneNumber);
                    phoneNumbersByRawId.put(rawContactId, phoneNumberList);
                }
            }
            phoneNumberCursor.close();
        }

        if (emailCursor != null) {
            while (emailCursor.moveToNext()) {
                long rawContactId = emailCursor.getLong(0);
                String emailAddress = emailCursor.getString(1);
                if (emailAddress != null) {
                    ArrayList<String> emailList = emailsByRawId.get(rawContactId);
                    if (emailList == null) {
                        emailList = new ArrayList<>();
                    }
                    emailList.add(emailAddress);
                    emailsByRawId.put(rawContactId, emailList);
                }
            }
            emailCursor.close();
        }

        if (rawContactCursor != null) {
            while (rawContactCursor.moveToNext()) {
                long rawContactId = rawContactCursor.getLong(0);
                long contactId = rawContactCursor.getLong(1);
                ArrayList<String> phoneNumbers = phoneNumbersByRawId.get(rawContactId);
                ArrayList<String> emailAddresses = emailsByRawId.get(rawContactId);

                // Raw contacts with contact id 7 and numbers a and b give contact 7 the list a, b,
                // with duplicates kept. The first raw list object is stored as is, so later addAll
                // calls extend that same list.
                ArrayList<String> contactIdPhoneNumbers = phoneNumbersByContactId.get(contactId);
                ArrayList<String> contactIdEmailAddresses = emailsByContactId.get(contactId);

                if (phoneNumbers != null) {
                    if (contactIdPhoneNumbers == null) {
                        phoneNumbersByContactId.put(contactId, phoneNumbers);
                    } else {
                        contactIdPhoneNumbers.addAll(phoneNumbers);
                        phoneNumbersByContactId.put(contactId, contactIdPhoneNumbers);
                    }
                }

                if (emailAddresses != null) {
                    if (contactIdEmailAddresses == null) {
                        emailsByContactId.put(contactId, emailAddresses);
                    } else {
                        contactIdEmailAddresses.addAll(emailAddresses);
                        emailsByContactId.put(contactId, contactIdEmailAddresses);
                    }
                }
            }
            rawContactCursor.close();
        }

        String[] contactsProjection = new String[] {
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME
        };
        String[] names;
        Cursor contactsCursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI,
                contactsProjection, null, null, null);

        ArrayList<Contact> parsedContacts = new ArrayList<Contact>();
        if (contactsCursor != null) {
            while (contactsCursor.moveToNext()) {
                String contactId = contactsCursor.getString(0);
                // The _ID column is read as a string and turned back into a Long for the map
                // lookups; contacts with no numbers or emails get null arrays.
                ArrayList<String> phoneNumbers = phoneNumbersByContactId.get(Long.valueOf(contactId));
                ArrayList<String> emailAddresses = emailsByContactId.get(Long.valueOf(contactId));
                String displayName = contactsCursor.getString(1);

                if (displayName != null) {
                    // Splits on single spaces: Mary Ann Lee gives first name Mary and last name
                    // Lee, dropping middle words. A one-word name leaves the last name empty, and
                    // a null display name gives an empty first name.
                    names = displayName.split(" ");
                }
                else {
                    names = new String[] {""};
                }

                String firstName = names[0];
                String lastName = "";
                if (names.length > 1) {
                    lastName = names[names.length - 1];
                }

                Contact contact = Contact.createContact(displayName, firstName, lastName,
                                phoneNumbers == null ? null : phoneNumbers.toArray(new String[phoneNumbers.size()]),
                                emailAddresses == null ? null : emailAddresses.toArray(new String[emailAddresses.size()]),
                                contactId);
                parsedContacts.add(contact);
            }
            contactsCursor.close();
        }

        // The array is built after every cursor is closed.
        WritableArray rnArray = Contact.asWritableArray(parsedContacts);

        // Cleared before the callback runs, so a call made from inside the callback starts a new
        // fetch.
        mIsFetchingContacts = false;

        if (mContactsCallback != null) {
            mContactsCallback.invoke(null, rnArray);
        }
    }

    public FragmentManager getHomeFragmentManager() {
        return getSupportFragmentManager();
    }

    /**
     * Shows the claim dialog and then asks UserUtils to refresh the stored user.
     */
    public void showPromoCodeCongrats(ReadableMap promoMap) {
        PromoClaimedDialog
                .newInstance(PromoCode.createFromReadableMap(promoMap))
                .show(getSupportFragmentManager(), "claimed");
        UserUtils.updateUser(this);
    }

    @Override
    public void notificationDismissedEarly() {
        mController.handlePushNotifications();
    }

    public void showInAppNotification(InAppNotification notification) {
        ContraUtils.log(
                "HOME_ACTIVITY",
                "d",
                String.format("InAppNotification: %s", notification));
        // The notification is placed in the frame_parent_layout container.
        InAppNotification.show(notification, getSupportFragmentManager(), R.id.frame_parent_layout);
    }

    /**
     * A progress modal is shown first; the listener built here receives the ad events and holds
     * the JS callback. The ad is requested with the static sHomeActivity, which is not necessarily
     * this instance.
     */
    public void showInsterstitialForAdUnit(String adUnitId, Callback callback) {
        ProgressModalDialog.show(getSupportFragmentManager());
        HomeMoPubInterstitialListener adListener = new HomeMoPubInterstitialListener(this, this);
        adListener.callback = callback;
        AdProviderMoPub.displayAdForUnit(sHomeActivity, adUnitId, adListener);
    }

    @Override
    public void navigatePushMessage(PushMessage pushMessage) {
        // Pops back to the home entry first, so every push message lands on a stack with only
        // home, even when the navigation value is unknown.
        popBackStackHome();
        // Needs a non-empty deepLinkUrl. Unknown navigation values only pop to home.
        if (pushMessage != null && pushMessage.navigation != null
                && pushMessage.deepLinkUrl != null && !pushMessage.deepLinkUrl.equals("")) {
            switch (pushMessage.navigation) {
                case "tournament":
                    navigateHomeToTab(ReactHomeFragment.Tab.PLAY);
                    break;
                case "store":
                    navigateHomeToTab(ReactHomeFragment.Tab.STORE);
                    break;
                case "leaderboard":
                    navigateHomeToTab(ReactHomeFragment.Tab.LEAGUES);
                    break;
                case "promo":
                    // The promo code comes from the deep link's code query parameter: a URL ending
                    // in ?code=ABC sends redeemPromoCode with ABC, or null when the parameter is
                    // absent.
                    String promoCode = Uri.parse(pushMessage.deepLinkUrl).getQueryParameter("code");
                    emitRCTDeviceEvent("redeemPromoCode", promoCode);
                    break;
                case "chat":
                    WritableNativeMap chatParams = new WritableNativeMap();
                    // The controller picks the chat room from the push message; isNotification
                    // tells JS the menu was opened from a push.
                    chatParams.putString("chatRoomName", mController.getChatRoom(pushMessage));
                    chatParams.putBoolean("isNotification", true);
                    emitRCTDeviceEvent("ShowChatMenu", chatParams);
                    break;
                case "invite":
                    navigateTo(new FriendsFragment());
                    break;
                case "trophies":
                    navigateTo(new TrophyHomeFragment());
                default:
                    break;
            }
        }
    }

    public void navigateHome() {
        navigateHomeToTab(ReactHomeFragment.Tab.HOME);
    }

    /**
     * Pops native fragments back to home, then switches the React home tab.
     */
    public void navigateHomeToTab(final ReactHomeFragment.Tab tab) {
        popBackStackHome();
        ReactHomeFragment.switchToTab(tab, false);
    }

    /**
     * contentId is not read; every call opens the store tab.
     */
    public void navigateToStore(int contentId) {
        navigateHomeToTab(ReactHomeFragment.Tab.STORE);
    }

    /**
     * Converts a JS frame from dips to pixels. At density 2, x 10, y 20, width 100 and height 50
     * give a 200 by 100 px box with left margin 20 and top margin 40. Fractions are cut off by the
     * int casts.
     */
    private FrameLayout.LayoutParams getContentViewLayoutParams(ReadableMap layoutParams) {
        float top = PixelUtil.toPixelFromDIP(layoutParams.getDouble("y"));
        float left = PixelUtil.toPixelFromDIP(layoutParams.getDouble("x"));
        float width = PixelUtil.toPixelFromDIP(layoutParams.getDouble("width"));
        float height = PixelUtil.toPixelFromDIP(layoutParams.getDouble("height"));

        ViewGroup.MarginLayoutParams mlp =
                new ViewGroup.MarginLayoutParams(
                        new ViewGroup.LayoutParams(
                                (int) width,
                                (int) height));
        mlp.setMargins((int) left, (int) top, 0, 0);
        return new FrameLayout.LayoutParams(mlp);
    }

    /**
     * Pops to home before pushing, so the fragment sits directly above home; a null fragment just
     * goes home.
     */
    private void navigateToHomeThenFragment(final Fragment fragment) {
        navigateHome();
        if (fragment != null) {
            navigateTo(fragment);
        }
    }

    /**
     * Shows a progress modal and starts the replay 300 ms later, after the pop to home has run.
     */
    public void gotoReplay(Match match, ReadableMap team1, ReadableMap team2) {
        navigateHome();

        ProgressModalDialog.show(getSupportFragmentManager());
        new Handler().postDelayed(
                new HomeWatchReplayRunnable(this, team1, team2, match),
                300);
    }

    /**
     * Starts the save-account flow only when it is forced and not already on screen. The minimum
     * age sent to JS is 18.
     */
    public void handleSaveAccountFlow() {
        LanravoPreferences prefs = LanravoPreferences.instance(HomeActivity.this);
        if (prefs.shouldForceSaveAccount() && !prefs.onSaveAccountScreen()) {
            WritableMap argsMap = Arguments.createMap();
            argsMap.putInt("minimumAge", 18);
            argsMap.putString("titleText", "Enter Your Date of Birth");
            WritableMap navParams = Arguments.createMap();
            navParams.putBoolean("shouldShowNavigation", false);
            navParams.putBoolean("shouldShowOTANavBar", true);
            navParams.putBoolean("shouldCheckEmail", true);
            navParams.putBoolean("userDeposit", false);
            navParams.putBoolean("inPurchaseVCFlow", false);
            WritableMap verifyParams = Arguments.createMap();
            verifyParams.putBoolean("shouldCheckEmailVerify", false);
            verifyParams.putBoolean("shouldShowOTANavBar", false);
            LanravoModule.displaySaveAccountFlow(argsMap, navParams, verifyParams, null);
        }
    }

    public void gotoHome() {
       clearFragments();
    }

    /**
     * Adds the leaderboard under tag LEAGUES without a back-stack entry. An existing one that is
     * still added is kept, so repeated calls do not stack copies.
     */
    public void gotoLeagues() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("LEAGUES");
        if (fragment == null || !fragment.isAdded()) {
            fragment = LeaderboardFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.inner_fragment_content, fragment, "LEAGUES").commit();
            mPushedFragments.add(fragment);
        }
    }

    /**
     * Maps a JS destination name to a native screen. Unknown names are loaded by reflection as
     * fragment class names, but only under the com.lanravo. package and only with a public
     * no-argument constructor; a dialog's is shown as a dialog.
     */
    public void gotoDestination(final String destination, ReadableMap params, ReadableMap extras) {
        switch(destination) {
            case "Store":
                clearFragments();
                ReactHomeFragment.gotoStore(1);
                break;
            case "Play":
                clearFragments();
                ReactHomeFragment.goToMatchSelect();
                break;
            case "Stream":
                clearFragments();
                break;
            case "Leagues":
                emitRCTDeviceEvent("PopMainNavigatorToRoot");
                // params must hold x, y, width and height; LeaguesLayoutRunnable applies the
                // converted frame on the UI thread after the other fragments are queued for
                // clearing.
                FrameLayout.LayoutParams fl = getContentViewLayoutParams(params);
                //Inflate a fragment to use our layout params for the leaderboard.
                clearFragmentsForLeague();
                this.runOnUiThread(new LeaguesLayoutRunnable(this, fl, this));
                break;
            case "SignIn":
                runOnUiThread(new HomeShowSignInRunnable(this));
                break;
            case "EditProfile":
                navigateTo(PickAvatarFragment.newInstance(R.layout.fragment_edit_profile, R.drawable.bg_unlocked, true));
                break;
            case "EmailVerification":
                navigateTo(new VerifyEmailDialog());
                break;
            case "Trophies": {
                if (extras == null) {
                    navigateTo(new TrophyHomeFragment());
                    break;
                }
                GeneralTrophiesFragment trophiesFragment = new GeneralTrophiesFragment();
                // user_id may come as a string or a number, so 42 becomes the string 42. Any other
                // type leaves the switch without navigating.
                ReadableType idType = extras.getType("user_id");
                Bundle args = new Bundle();
                if (idType == ReadableType.String) {
                    args.putString(USER_ID, String.valueOf(extras.getString("user_id")));
                } else if (idType == ReadableType.Number) {
                    // getInt truncates a fractional number, so 42.0 is sent as 42.
                    args.putString(USER_ID, String.valueOf(extras.getInt("user_id")));
                } else {
                    break;
                }
                trophiesFragment.setArguments(args);
                navigateTo(trophiesFragment);
                break;
            }
            case "Friends":
                navigateTo(new FriendsFragment());
                break;
            case "PurchaseTaunt":
                navigateTo(ShoutoutsFragment.newInstance());
                break;
            case "ContactUs":
                // A null extras map gives a null argument map.
                HashMap<String, String> arguments = getSupportTicketMappingFromReadableMap(extras);
                navigateTo(ContactUsFragment.newSupportTicketInstance(arguments));
                break;
            case "SideMenu":
                runOnUiThread(new HomeOpenDrawerRunnable(this, this));
                break;
            case "Ticketz":
                if (LanravoModule.getInstance() != null) {
                    LanravoModule.getInstance().pushTicketzOTA();
                }
                break;
            case "Profile": {
                ProfileFragment profileFragment;
                // With no extras the profile fragment is created with a null id. A user_id of any
                // type other than string or number opens nothing.
                if (extras == null) {
                    profileFragment = ProfileFragment.newInstance(null);
                } else {
                    ReadableType idType = extras.getType("user_id");
                    if (idType == ReadableType.String) {
                        profileFragment = ProfileFragment.newInstance(String.valueOf(extras.getString("user_id")));
                    } else if (idType == ReadableType.Number) {
                        profileFragment = ProfileFragment.newInstance(String.valueOf(extras.getInt("user_id")));
                    } else {
                        break;
                    }
                }
                navigateTo(profileFragment);
                break;
            }
            default:
                try {
                    // Any failure, whether a missing class, no public no-argument constructor or a
                    // class that is not a Fragment, is logged and ignored.
                    if (!destination.startsWith("com.lanravo.")) { break; }
                    Fragment fragment = (Fragment) Class.forName(destination).getConstructor().newInstance() ;
                    if (extras != null) { setArguments(fragment, extras); }
                    if (fragment instanceof DialogFragment) {
                        ((DialogFragment) fragment).show(getSupportFragmentManager(), destination);
                    } else {
                        navigateTo(fragment);
                    }
                } catch (Exception e) {
                    ContraUtils.log(getClass().getSimpleName(), "d", "exception thrown instatiating fragment");
                }
                break;
        }
    }

    /**
     * Copies only string, number and boolean entries; nested maps, arrays and nulls are skipped.
     * Numbers are stored as floats, so 7 arrives as 7.0f and must be read with getFloat.
     */
    void setArguments(Fragment fragment, ReadableMap args) {
        // Clears any previous args and creates a new bundle
        fragment.setArguments(new Bundle());
        ReadableMapKeySetIterator iterator = args.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            ReadableType type = args.getType(key);
            switch (type) {
                case String:
                    fragment.getArguments().putString(key, args.getString(key));
                    break;
                case Number:
                    fragment.getArguments().putFloat(key, (float)args.getDouble(key));
                    break;
                case Boolean:
                    fragment.getArguments().putBoolean(key, args.getBoolean(key));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * initialFunction must be numeric and is stored as its decimal string, so 2 becomes the string
     * 2; the other listed keys must be strings. Keys not listed are ignored.
     */
    private HashMap<String, String> getSupportTicketMappingFromReadableMap(final ReadableMap map) {
        if (map == null) {
            return null;
        }
        HashMap<String, String> stringMap = new HashMap<String, String>();
        if (map.hasKey("initialFunction")) {
            stringMap.put("initialFunction",
                    String.valueOf(map.getInt("initialFunction")));
        }
        if (map.hasKey("initialText")) {
            stringMap.put("initialText", map.getString("initialText"));
        }
        if (map.hasKey("reportedPlayerId")) {
            stringMap.put("reportedPlayerId", map.getString("reportedPlayerId"));
        }
        if (map.hasKey("matchId")) {
            stringMap.put("matchId", map.getString("matchId"));
        }
        if (map.hasKey("reportedMessageId")) {
            stringMap.put("reportedMessageId", map.getString("reportedMessageId"));
        }
        return stringMap;
    }

    /**
     * Starts the tab tutorial in JS and removes every pushed native fragment so the tutorial is
     * not covered.
     */
    public void showMainTutorial() {
        LanravoModule.startTabTutorial();
        clearFragments();
    }

    /**
     * Tells JS the home screen appeared. For a signed-in user it also fetches the profile, which
     * is handed to HomeBadgeCountCallback.
     */
    public void homeActivityIsAppearing() {
        LanravoModule.sendHomeScreenDidAppear();
        User user = LanravoUserPreferences.instance(this).getUser();
        if (user != null) {
            ApiClient.getInstance(this).user().getUserProfile(user.getId(), new HomeBadgeCountCallback(this));
        }
    }

    /**
     * Returns true only when a non-null fragment's removal was committed. A commit that throws,
     * such as one after the state has been saved, is logged and gives false.
     */
    final boolean hideFragment(final Fragment fragment) {
        boolean result = false;
        try {
            FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
            if (fragment != null) {
                tx.remove(fragment);
                tx.commit();
                result = true;
            }
        } catch (final Exception e) {
            ContraUtils.log(getClass().getSimpleName(), "w", "Clear fragment failed: " + e.getMessage());
        }
        return result;
    }

    /**
     * Queues one removal per tracked fragment on the UI thread. The loop runs over a copy, so
     * changes to mPushedFragments while it runs do not disturb it.
     */
    public void clearFragments() {
        final Set<Fragment> fragments = new HashSet<Fragment>(mPushedFragments);
        for (Fragment fragment : fragments) {
            runOnUiThread(new HomeHideFragmentRunnable(this, fragment));
        }
    }

    public void clearFragmentsForLeague() {
        final Set<Fragment> fragments = new HashSet<Fragment>(mPushedFragments);
        for (Fragment fragment : fragments) {
            runOnUiThread(new HomeHideNonLeaderboardFragmentRunnable(this, fragment));
        }
    }

    @Override
    public void resetPasswordRequestSent() {
        GeneralAlertDialog.newInstance(R.string.skz_password_reset_sent,
                false, true, false)
                .show(getSupportFragmentManager());
    }

    public void sendLocalNotification(String title, String message) {
        // The intent carries SYNC_LOCAL_NOTIFICATION, which handleLaunchIntent turns into a switch
        // to the PLAY tab.
        Intent notificationIntent = new Intent(this, HomeActivity.class);
        notificationIntent.putExtra("SYNC_LOCAL_NOTIFICATION", true);
        // The request code keeps the low 28 bits of the clock, so it always fits a non-negative
        // int and differs between calls made in different milliseconds.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                (int) (System.currentTimeMillis() & 0xfffffffL), notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Bitmap largeIcon = AppUtils.getApplicationIconBitmap(this);
        // Posted with id 0, so each new local notification replaces the previous one.
        Notification notification = new NotificationCompat.Builder(this)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.search_icon)
                .setLargeIcon(largeIcon)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setVisibility(1)
                .setPriority(1)
                .build();
        ((NotificationManager) getSystemService("notification")).notify(0, notification);
    }

    /**
     * Blocks the calling thread until the capture-permission result reaches onActivityResult,
     * which releases the semaphore whether or not permission was granted. It must not run on the
     * UI thread, because the runnable it waits for is posted there. Nothing happens below Lollipop
     * or when replay result data already exists.
     */
    public void checkScreenRecordPermission() {
        if (Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.LOLLIPOP && !mScreenRecordPermissionsAcquired &&
                LanravoContext.getReplayResultData() == null) {
            mScreenRecordingSemaphore = new Semaphore(0);
            runOnUiThread(new HomeScreenCaptureRunnable(this));
            mScreenRecordingSemaphore.acquireUninterruptibly();
        }
    }

    /**
     * Tracks a fragment added elsewhere so clearFragments also removes it.
     */
    public void addPushedFragment(Fragment fragment) {
        mPushedFragments.add(fragment);
    }

    @Override
    public void navigateTo(Fragment fragment) {
        // Tracks the fragment, then replaces the content container and adds a back-stack entry, so
        // back returns to the previous screen. The four animations are enter, exit, pop-enter and
        // pop-exit.
        mPushedFragments.add(fragment);
        getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack(null)
                .setCustomAnimations(R.anim.slide_in_right,
                        R.anim.slide_out_qtr_left,
                        R.anim.slide_in_qtr_left,
                        R.anim.slide_out_right)
                .replace(R.id.contents_container, fragment)
                .commit();
    }

    public void toggleSideMenuDrawer(final String openDrawer) {
        // Looks up the drawer through the static instance and does nothing when it is not in the
        // layout.
        DrawerLayout mainLayout = (DrawerLayout) getHomeActivity().findViewById(R.id.drawer_layout);

        if (mainLayout != null) {
            runOnUiThread(new HomeDrawerToggleRunnable(this, openDrawer, mainLayout));
        }
    }

    public boolean isHomeScreenMounted() {
        return mIsHomeScreenMounted;
    }

    @SuppressWarnings("deprecation")
    public void presentShareView(String subject, String message, String path, boolean ignoreScreenShot) {

        File file = takeScreenshot();
        if (file != null) {
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // The authority must match the FileProvider declared for the app, or getUriForFile
                // throws.
                Uri fileUri = FileProvider.getUriForFile(this,
                        getPackageName() + ".com.lanravo.fileprovider",
                        file);
                shareIntent.setType("*/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                // The receiving app may read the content URI only because of this read grant.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                startActivity(Intent.createChooser(shareIntent, "Share image using"));

                // The file is only marked for deletion when the process exits, since the receiving
                // app reads it after startActivity returns.
                file.deleteOnExit();
            } catch (Exception e) {
            }
        }
    }

    @Override // android.support.v4.widget.DrawerLayout.DrawerListener
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override // android.support.v4.widget.DrawerLayout.DrawerListener
    public void onDrawerOpened(View drawerView) {
        // Refreshes the drawer contents each time it finishes opening.
        this.mMenuDrawerFragment.updateDrawerView();
    }

    @Override // android.support.v4.widget.DrawerLayout.DrawerListener
    public void onDrawerClosed(View drawerView) {
    }

    @Override // android.support.v4.widget.DrawerLayout.DrawerListener
    public void onDrawerStateChanged(int newState) {
    }

    /**
     * The static flag is set whether or not the event was sent. Only the first call in a process
     * can emit DisplayWelcomeBack, and only when the React context is live and the launch carried
     * no match result.
     */
    public void checkForWelcomeBack() {
        if (!sHasCheckedWelcomeBack) {
            if (sReactInstanceManager != null && sReactInstanceManager.getCurrentReactContext() != null && sReactInstanceManager.getCurrentReactContext().hasActiveCatalystInstance()) {
                if (!getIntent().hasExtra("plow_type")) {
                    WritableMap params = new WritableNativeMap();
                    LanravoPreferences prefs = LanravoPreferences.instance(this);
                    params.putString("userId", prefs.getCurrentUserId());
                    emitRCTDeviceEvent("DisplayWelcomeBack", params);
                }
            }
        }
        sHasCheckedWelcomeBack = true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is not called, so getIntent keeps returning the launch intent; the new
        // intent's push or local-notification extras are handled only here.
        super.onNewIntent(intent);
        if (intent != null) {
            ContraUtils.log(getClass().getSimpleName(), "d", String.format("onNewIntent %s", intent.toString()));
        }
        handleLaunchIntent(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because mController is used on the next line.
        DaggerHomeActivityHelper_HomeActivityComponent.builder()
                .homeActivityModule(new HomeActivityControllerImpl.HomeActivityModule()).build()
                .inject(this);
        mController.setActivity(this);
        sHomeActivity = this;
        LanravoUserPreferences.instance(this).registerOnSharedPreferenceChangeListener(this);
        // The wrapper is created once and then repointed, so the shared root view built on it
        // follows the newest activity.
        if (HomeActivity.sActivityWrapper == null) {
            HomeActivity.sActivityWrapper = new MutableContextWrapper(this);
        } else {
            HomeActivity.sActivityWrapper.setBaseContext(this);
        }

        // Runs before the Unity check, so a broken integration is reported even when the rest of
        // onCreate is skipped.
        verifyIntegration();

        ContraUtils.log(getClass().getSimpleName(),"d","onCreate");
        // When Unity's activity is gone the rest of setup is skipped; onResume then restarts
        // Unity.
        if (Boolean.valueOf(isUnityDestroyed())) {
            ContraUtils.log(getClass().getSimpleName(),"d","onCreate skip for Unity");
            return;
        }

        // Remember this instance be careful to destroy it
        mLanravoApi = ApiClient.getInstance(this).api();
        // prefs must be set before getReactInstanceManager, which reads it when deciding on the
        // billing package.
        prefs = LanravoPreferences.instance(this);
        prefs.setOnSaveAccountScreen(false);

        getReactInstanceManager();
        if (getUseDeveloperSupport()) {
            Logger.getLogger("com.amazonaws").setLevel(Level.ALL);
        }

        setContentView(R.layout.activity_home);

        if (mManager == null) {
            mManager = new MatchManager(this);
        }

        // Build collection of all pushed fragments
        mPushedFragments = new HashSet<Fragment>();
        mMenuDrawerFragment =
                (MenuDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);

        // Set up the drawer.
        DrawerLayout mainLayout = (DrawerLayout) byId(R.id.drawer_layout);
        // This activity receives drawer events; onDrawerOpened refreshes the menu.
        mainLayout.addDrawerListener(this);

        // Set up the background view into the drawer
        try {
            // A missing or failing gradient only prints the stack trace and leaves the drawer
            // background unchanged.
            int[] colors = ReactStyleManagerModule.getGradientsByKey("backgroundViewGradient", getApplicationContext());
            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            mainLayout.setBackground(gradient);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Replay settings are fetched on every create; HomeReplaySettingsCallback gets the prefs
        // to store them.
        mLanravoApi.getReplaySettings(replaySettingsCallback());

        // Handle Push Token registration
        PushRegistrationService.register(this.getApplicationContext());

        // Checks in the stored user, if any; signed-out sessions skip this call.
        if (mPrefs.getUser() != null) {
            ApiClient.getInstance(this).user().userCheckin(
                    mPrefs.getUser().getId(), new UserApi.DummyRequest(),
                    new UserCheckinCallback(this, this, false));
        }

        // Set up the drawer.
        mMenuDrawerFragment.setUp(
                R.id.navigation_drawer,
                mainLayout);

        isActivityFirstCreated = true;
        // handle dev warnings
        if (getUseDeveloperSupport() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent serviceIntent =
                        new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                startActivity(serviceIntent);
                FLog.w("ReactNative", REDBOX_PERMISSION_MESSAGE);
                Toast.makeText(this, REDBOX_PERMISSION_MESSAGE, Toast.LENGTH_LONG).show();
            }
        }

        // Detaches the shared root view from the previous activity's layout; a view can have only
        // one parent, so addView below would throw otherwise.
        if (sReactRootView != null) {
            if (sReactRootView.getParent() != null) {
                ((ViewGroup) sReactRootView.getParent()).removeView(sReactRootView);
            }
            // A fresh login unmounts the old app so it restarts with the new user's launch props.
            if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("USER_DID_LOGIN", false)) {
                sReactRootView.unmountReactApplication();
                sReactRootView = null;
            }
        }

        // Reset tutorials after a user logs in
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("USER_DID_LOGIN", false)) {
            LanravoModule.resetTutorialsForLogin(this.getApplicationContext());
            getIntent().removeExtra("USER_DID_LOGIN");
        }

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setupReactStartupExceptionHandlers();
        Bundle launchProps = getLaunchOptions();

        SharedPreferences sharedPrefs = this.getSharedPreferences("lanravo", 0);
        boolean hasViewedTabTutorial = sharedPrefs.getBoolean("SKZFTUETabTutorialViewed", false);
        boolean hasViewedMatchStreamTutorial =
                sharedPrefs.getBoolean("SKZFTUEMatchStreamTutorialViewed", false);
        // A new React app is mounted when neither tutorial flag is set. A fresh install therefore
        // always remounts, while viewing either tutorial lets the existing root view be reused.
        boolean mustCreateNewApp =
                !hasViewedTabTutorial && !hasViewedMatchStreamTutorial;
        if (sReactRootView == null || mustCreateNewApp) {
            showReactLoadingIndicator();
            if (sReactRootView != null) {
                sReactRootView.unmountReactApplication();
                sReactRootView = null;
            }
            // Built on the shared wrapper rather than the activity, so the view can outlive this
            // instance.
            sReactRootView = new ReactRootView(sActivityWrapper);
            sReactRootView.startReactApplication(
                    getReactInstanceManager(), getMainComponentName(), launchProps);
            toggleReactRootViewPendingRequirements();

        }
        // The root view starts fully transparent and fades to opaque over 1000 ms.
        sReactRootView.setAlpha(0);
        ((ViewGroup) byId(R.id.react_container)).addView(sReactRootView, params);

        // A match result in the launch intent suspends the home screen state in JS.
        if ((getIntent().getExtras() != null) && (getIntent().getExtras().get("plow_type") != null)) {
            LanravoModule.suspendHomeScreenState(true);
        }
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(sReactRootView, "alpha", 1);
        objectAnimator.setDuration(1000);
        objectAnimator.start();
        setupPermanentNavMenu();

        setupBackground();
        String jsFile = getBundleAssetName();
        // JS validation runs on its own background thread, only outside developer support and only
        // with a packaged bundle name.
        if (!getUseDeveloperSupport() && jsFile != null) {
            HandlerThread thread = new HandlerThread("");
            thread.start();
            Handler handler = new Handler(thread.getLooper());
            handler.post(new HomeJsValidationRunnable(this, jsFile));
        }

        mController.setupSystemUiVisibility(Build.MODEL);

        // Pending deep links are processed here with false and again in onResume with true.
        DeepLinkHelper.processPendingDeepLinkHost(false);
    }

    /**
     * Needs a live React context and runs at most once per instance. A Drawable style is set
     * directly and a Uri is loaded by Picasso; any other value leaves the background alone.
     */
    private void setupBackground() {
        if (sReactInstanceManager != null
                && sReactInstanceManager.getCurrentReactContext() != null
                && sReactInstanceManager.getCurrentReactContext().hasActiveCatalystInstance()
                && !hasSetupBackground) {
            hasSetupBackground = true;
            Drawable drawable;
            ImageView backgroundContainer = (ImageView) byId(R.id.background_container);

            Object backgroundSource = LanravoStyleManager.getBackground(this);
            if (backgroundSource instanceof Drawable) {
                drawable = (Drawable)backgroundSource;
                backgroundContainer.setBackground(drawable);
            } else if (backgroundSource instanceof Uri) {
                Picasso.with(this)
                        .load((Uri)backgroundSource)
                        .into(backgroundContainer);
            }
        }
    }

    /**
     * Returns false when the gradient lookup or drawable creation throws.
     */
    private boolean setupBackgroundByGradient(View mainView) {
        boolean result = false;
        try {
            int[] colors = ReactStyleManagerModule.getGradientsByKey("backgroundViewGradient", this);
            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            mainView.setBackgroundDrawable(gradient);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The style value is used as a drawable resource name. getIdentifier returns 0 when no such
     * drawable exists, which leaves the view unchanged and returns false.
     */
    private boolean setupBackgroundByImage(View mainView) {
        boolean result = false;
        Resources resources = this.getResources();
        try {
            String imageUrl =
                    ReactStyleManagerModule.getImageUrlByKey("backgroundImage", this);
            if (imageUrl != null && !imageUrl.equals("")) {
                int resource =
                        resources.getIdentifier(imageUrl, "drawable", this.getPackageName());
                if (resource != 0) {
                    mainView.setBackground(resources.getDrawable(resource));
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.warnIfSandbox(this);
        // Match results from the launch intent are handled before the Unity check.
        checkForPlowIntent(getIntent());

        ContraUtils.log(getClass().getSimpleName(), "d", "onResume");
        if (Boolean.valueOf(isUnityDestroyed())) {
            ContraUtils.log(getClass().getSimpleName(), "d", "onResume skip for Unity");
            exitLanravoAndRebootUnity();
            return;
        }

        // React must see the host resume for its modules to deliver lifecycle events.
        if (sReactInstanceManager != null) {
            sReactInstanceManager.onHostResume(this, this);
        }
        if (mCognitoTrackManager != null) {
            mCognitoTrackManager.resumeSession();
        }
        // Points the payment package at the resumed activity.
        if (sPayPalPackage.get() != null) {
            sPayPalPackage.get().setContext(this);
        }

        // Settings and ad units are refreshed on every resume.
        updateGameSettings();

        ContraUtils.log(getClass().getSimpleName(),"d", "RESUME HOME SCREEN");
        hasMatchResult = false;
        //Google Play Services Availability Check
        int googleGmsApiAvailability = com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        // Any availability other than SUCCESS goes to the error dialog helper with the GMS_REQUEST
        // code.
        if (googleGmsApiAvailability == ConnectionResult.SUCCESS) {
            ContraUtils.log(getClass().getSimpleName(),"d",
                    getResources().getString(R.string.skz_sign_in_google_services_available));
        } else {
            GooglePlayServicesUtil.getErrorDialog(googleGmsApiAvailability, this, GMS_REQUEST);
        }
        // Both bus registrations are undone in onPause, so events reach this activity only while
        // it is resumed.
        SingletonBus.INSTANCE.register(this);
        SingletonBus.INSTANCE.setPaused(false);

        PushRoutingService.PUSH_MESSAGE_BUS.register(this);
        // Stored notifications are handled before the launch intent's push message.
        mController.handleStoredNotifications();
        // The pushMessage extra is removed once handled, so a later resume does not replay it.
        handleLaunchIntent(getIntent());

        isActivityFirstCreated = false;

        // Open the store or ticketz screen when the launch intent asks for it.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getBoolean("isLaunchStore", false)) {
                ReactHomeFragment.switchToTab(ReactHomeFragment.Tab.STORE,true);
            } else if (getIntent().getExtras().getString("tag_balance", "").equalsIgnoreCase("cash")) {
                ReactHomeFragment.switchToTab(ReactHomeFragment.Tab.STORE,true);
            } else if (getIntent().getExtras().getString("tag_balance", "").equalsIgnoreCase("z")) {
                ReactHomeFragment.switchToTab(ReactHomeFragment.Tab.STORE,true);
            } else if (getIntent().getExtras().getString("tag_balance", "").equalsIgnoreCase("ticketz")) {
                if (LanravoModule.getInstance() != null) {
                    LanravoModule.getInstance().pushTicketzOTA();
                }
            }
        }

        // Reloads a leaderboard still under the LEAGUES tag that gotoLeagues uses.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("LEAGUES");
        if (fragment != null ) {
            LeaderboardFragment homeLeaderboard =  (LeaderboardFragment) fragment;
            homeLeaderboard.reloadHomeLeaderboard();
        }

        // Called on every resume, so a forced save-account flow reappears until it is on screen.
        handleSaveAccountFlow();

        DeepLinkHelper.processPendingDeepLinkHost(true);
    }

    /**
     * A pushMessage extra takes priority over SYNC_LOCAL_NOTIFICATION, and only the push extra is
     * removed after use. A null intent does nothing.
     */
    private void handleLaunchIntent(Intent launchIntent) {
        if (launchIntent != null) {
            if (launchIntent.hasExtra("pushMessage")) {
                PushMessage message = launchIntent.getParcelableExtra("pushMessage");
                launchIntent.removeExtra("pushMessage");
                mController.handlePushMessageDeepLink(message);
            } else if (launchIntent.hasExtra("SYNC_LOCAL_NOTIFICATION")) {
                boolean didLaunchFromNotification = launchIntent.getBooleanExtra("SYNC_LOCAL_NOTIFICATION", false);
                if (didLaunchFromNotification) {
                    emitRCTDeviceEvent("switchToTab", "PLAY");
                }
            }
        }
    }

    @Subscribe
    public void onPushAvailable(PushMessage pushMessage) {
        ContraUtils.log(
                "HOME_ACTIVITY",
                "d",
                String.format("onPushAvailable: %s", pushMessage));
        mController.onPushAvailable(pushMessage);
    }

    /**
     * A chat connection change may unblock a pending push deep link, so it is retried right away.
     */
    public void onChatClientConnectionChanged(final boolean isConnected) {
        mController.onChatClientConnectionChanged(isConnected);
        mController.handlePendingPushMessageDeepLink();
    }

    /**
     * Records the mount state for deep links, then runs pending deep links and push messages that
     * may have waited for the home screen.
     */
    public void onHomeScreenMountChanged(boolean isMounted) {
        mIsHomeScreenMounted = isMounted;
        DeepLinkHelper.setHomeScreenMounted(isMounted);
        DeepLinkHelper.processDeepLinkIntent();
        mController.handlePendingPushMessageDeepLink();
        if (mController != null) {
            runOnUiThread(new HomeUiVisibilityRunnable(this));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ContraUtils.log(getClass().getSimpleName(),"d","onPause");
        if (Boolean.valueOf(isUnityDestroyed())) {
            ContraUtils.log(getClass().getSimpleName(),"d","onPause skip for dead Unity");
            return;
        }

        // Host pause is skipped while sync matchmaking runs, so React stays resumed; an
        // AssertionError from React is printed and ignored.
        if (sReactInstanceManager != null && !mPrefs.isCurrentlySyncMatchmaking()) {
            try {
                sReactInstanceManager.onHostPause(this);
            } catch (AssertionError e) {
                e.printStackTrace();
            }
        }
        if (mCognitoTrackManager != null) {
            mCognitoTrackManager.pauseSession();
        }

        SingletonBus.INSTANCE.unregister(this);
        SingletonBus.INSTANCE.setPaused(true);
        PushRoutingService.PUSH_MESSAGE_BUS.unregister(this);
        // The app badge is refreshed whenever the activity pauses and again on start.
        updateAppBadgeCount();
    }

    /**
     * Walks fragments from the last added to the first. The first visible BackStackMonitor that
     * returns true stops the walk; null slots and hidden fragments are skipped.
     */
    private boolean checkBackMonitors() {
        boolean hasHandledBackPress = false;
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        int z = fragments.size() -1;
        for (int i = z; i >= 0; i -= 1) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isVisible()) {
                if (fragment instanceof BackStackMonitor) {
                    BackStackMonitor monitor = (BackStackMonitor) fragment;
                    boolean handled = monitor.onBackPressed();
                    if (handled) {
                        hasHandledBackPress = true;
                        break;
                    }
                }
            }
        }
        return hasHandledBackPress;
    }

    @Override
    public void onBackPressed() {
        boolean result = checkBackMonitors();
        if (result) {
            return;
        }
        // Popping the last entry returns to home, so homeActivityIsAppearing runs first. With no
        // entries, React gets the press and may call invokeDefaultOnBackPressed.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                homeActivityIsAppearing();
            }
            getSupportFragmentManager().popBackStack();
        }

        else if (sReactInstanceManager != null) {
            sReactInstanceManager.onBackPressed();
        }
        else {
            // Reached only when no instance manager exists.
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered before the Unity check, matching the registration in onCreate that also
        // runs before it.
        LanravoUserPreferences.instance(this).unregisterOnSharedPreferenceChangeListener(this);
        ContraUtils.log(getClass().getSimpleName(),"d","onDestroy");
        if (Boolean.valueOf(isUnityDestroyed())) {
            ContraUtils.log(getClass().getSimpleName(),"d","onDestroy skip for dead Unity");
            return;
        }

        mLanravoApi = null;
        mManager = null;
        // Clearing push notifications is done under the activity's lock.
        synchronized (this) {
            mController.clearPushNotifications();
        }

        // A newer instance may already have replaced the static reference in its onCreate, so it
        // is cleared only if it still points here.
        if (this == sHomeActivity) {
            sHomeActivity = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        ContraUtils.log(getClass().getSimpleName(),"d","OnStart");
        if (Boolean.valueOf(isUnityDestroyed())) {
            ContraUtils.log(getClass().getSimpleName(),"d","onStart skip for Unity");
            return;
        }
        // Set only when Unity is alive or not in use.
        isActive = true;
        if (!isRegistered) { isRegistered = true; }
        updateAppBadgeCount();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ContraUtils.log(getClass().getSimpleName(),"d","OnStop");
        if (Boolean.valueOf(isUnityDestroyed())) {
            ContraUtils.log(getClass().getSimpleName(),"d","onStop skip for dead Unity");
            return;
        }
        isActive = false;
    }

    /**
     * Returns true only for a Unity game whose activity is null, finishing or destroyed; non-Unity
     * games always get false.
     */
    private boolean isUnityDestroyed() {
        boolean rebootUnity = false;

        // See if the game is Unity
        if (LanravoPreferences.instance(this).isUnity()) {

            Activity act = UnityUtils.getUnityActivity();
            ContraUtils.log(getClass().getSimpleName(), "d", String.format("Unity Activity %s", act));

            // If any of these are true reboot
            if (act != null && !act.isFinishing() && !act.isDestroyed()) {
                ContraUtils.log(getClass().getSimpleName(), "d", "Unity Activity was fetched, continue");
                return false;
            }

            if (act != null) {
                ContraUtils.log(getClass().getSimpleName(), "d", String.format("Activity %s", act.toString()));
                ContraUtils.log(getClass().getSimpleName(), "d", String.format("act.isFinishing() %b", act.isFinishing()));
                ContraUtils.log(getClass().getSimpleName(), "d", String.format("act.isDestroyed() %b", act.isDestroyed()));
            } else {
                ContraUtils.log(getClass().getSimpleName(), "d", "Activity was null, reboot Unity");
            }

            ContraUtils.log(getClass().getSimpleName(), "d", "Unity activity broken, return true");
            return true;

        } else {
            ContraUtils.log(getClass().getSimpleName(), "d", "Not A Unity Game");
            return rebootUnity;
        }
    }

    private void setupPermanentNavMenu() {
        // setSystemUiVisibility replaces all flags with immersive-sticky alone.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public boolean isTutorialExists() {
        // True when the stored settings contain a tutorial_image_url key, whatever its value.
        return LanravoPreferences.instance(this).getSettings().containsKey("tutorial_image_url");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ContraUtils.log(getClass().getSimpleName(),"d","onSaveInstanceState");
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * React's permission listener sees the result first, then the base class handles it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        if (listener != null)
        {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes by request code to the payment package, the billing package, screen-capture
        // handling or the React manager; unmatched codes go to the base class. Screen capture
        // always releases the semaphore and stores the grant only on RESULT_OK.
        if (requestCode == PAY_PAL_REQUEST_ID) {
            sPayPalPackage.get().handleActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 32459) {
            sBillingPackage.get().onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == SCREEN_RECORDING_PERMISSION_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                LanravoContext.setReplayPermissions(resultCode, data);
            }
            mScreenRecordingSemaphore.release();
        } else if (requestCode == 13002) {
            sReactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onNavItemSelected(int position, HashMap<String,Integer> args) {
        final int id = position;
        DrawerLayout mainLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer is closed before any navigation, including when the item's screen is already
        // visible.
        mainLayout.closeDrawer(Gravity.END);
        Fragment fragment = null;

        Fragment foundFragment = getSupportFragmentManager().findFragmentByTag(Integer.toString(id));
        if (foundFragment != null) {
            if (foundFragment.isVisible()) {
                return;
            } else {
                fragment = foundFragment;
            }
        } else {
            if (id == R.id.menu_exit) {
                LanravoModule.disconnectChat();
                LanravoModule.sendUserLogOutCancelSyncMatchmaking();
                GameUtils.exitLanravoWithDelay(this, 300);
                return;
            }

            if (id == R.id.menu_profile) {
                fragment = new ProfileFragment();
            } else if (id == R.id.menu_account) {
                fragment = new MyAccountFragment();
            } else if (id == R.id.menu_replay_beta) {
                fragment = new ReplayBetaFragment();
            } else if (id == R.id.menu_help) {
                fragment = new HelpFragment();
            } else if (id == R.id.menu_achievements) {
                fragment = AchievementsFragment.newInstance(args);
            } else if (id == R.id.menu_friends) {
                if (!prefs.isVirtualCurrencyOnly()) {
                    fragment = new FriendsFragment();
                }
            }
            mPushedFragments.add(fragment);
        }

        if (fragment != null) {
            // Popping from the first entry inclusive empties the back stack, so the chosen screen
            // becomes the only entry above the base content.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                final FragmentManager.BackStackEntry entry = getSupportFragmentManager().getBackStackEntryAt(0);
                getSupportFragmentManager().popBackStackImmediate(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            final FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
            tx .replace(R.id.contents_container, fragment, Integer.toString(id))
                    .setCustomAnimations(R.anim.slide_in_right,
                            R.anim.slide_out_qtr_left,
                            R.anim.slide_in_qtr_left,
                            R.anim.slide_out_right);
            tx.addToBackStack(Integer.toString(id));
            tx.commit();
        }
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        // Only these two preference keys trigger work; each badge update runs on the UI thread.
        if ("trophiesAwardedAmountSKZ".equals(key)) {
            updateTrophyBadgeCount();
        }
        if ("unreadSupportMessagesCountSKZ".equals(key)) {
            updateSupportMessageBadgeCount();
        }
    }

    /**
     * Unclaimed trophies are counted even when signed out, while unread support messages need a
     * user. Two trophies and three messages set the badge to 5.
     */
    private void updateAppBadgeCount() {
        int trophies = 0;
        int messages = 0;

        if (mPrefs.getUser() != null) {
            trophies = mPrefs.getUnclaimedTrophies();
            messages = mPrefs.getUser().getUnreadSupportMessageCount();
        } else {
            trophies = mPrefs.getUnclaimedTrophies();
            messages = 0;
        }
        int totalCount = messages + trophies;
        ApplicationBadgeManager.setAppBadgeCount(this.getApplicationContext(), totalCount);
    }

    public void updateUnreadMessagesCountElements() {
        runOnUiThread(new HomeChatBadgeRunnable(this));
    }

    public void updateTrophyBadgeCount() {
        runOnUiThread(new HomeBadgeUpdateRunnable(this));
    }

    public void updateSupportMessageBadgeCount() {
        runOnUiThread(new HomeBadgeRefreshRunnable(this));
    }

    /**
     * Settings and MoPub ad units are fetched again on each resume; the callbacks store the
     * results in prefs.
     */
    private void updateGameSettings() {
        // refresh per game settings and ad units
        final LanravoPreferences prefs = LanravoPreferences.instance(HomeActivity.this);

        mLanravoApi.getSettings(new HomeSettingsCallback(this, prefs));
        mLanravoApi.getMoPubUnits(new HomeMoPubAdUnitsCallback(this, this, prefs));
    }


    /**
     * Verifies that the integrating app has implemented the Lanravo game activity properly
     */
    private void verifyIntegration() {
        // Only the final inheritance check shows its dialog, with a listener that exits through
        // HomeExitDialogListener.
        Class<?> integratingActivity;
        try {
            integratingActivity = Class.forName(GameUtils.getGameActivityClassName(this));
        } catch (Exception e) {
            GeneralAlertDialog alert =
                    GeneralAlertDialog.newInstance("Integration Error:" +
                            "\nLanravo game activity cannot be found in application's manifest file", false, true);
            return;
        } catch (Throwable t) {
            GeneralAlertDialog alert =
                    GeneralAlertDialog.newInstance("Integration Error:" +
                            "\nLanravo game activity cannot be found " +
                            "in application's manifest file", false, true);
            return;
        }

        if (integratingActivity == null) {
            GeneralAlertDialog alert =
                    GeneralAlertDialog.newInstance("Integration Error:" +
                            "\nLanravo game activity cannot be found in application's manifest file", false, true);
            return;
        }

        boolean goodVerification = false;
        if (integratingActivity != null) {
            Class<?> current = integratingActivity.getSuperclass();

            // Walks up the game activity's superclasses until one is in the com.lanravo. package.
            // Reaching android.app.Activity or the top of the chain without finding one counts as
            // a failed integration.
            while (current != null && !integratingActivity.getName().equals("android.app.Activity")) {
                // The start class itself is tested first. A Game class extending LanravoActivity
                // in com.lanravo., which extends Activity, passes on the second step.
                if (integratingActivity.getName().startsWith("com.lanravo.")) {
                    goodVerification = true;
                    break;
                }
                integratingActivity = current;
                current = integratingActivity.getSuperclass();
            }
        }
        if (!goodVerification) {
            GeneralAlertDialog alert =
                    GeneralAlertDialog.newInstance(String.format("Integration Error:" +
                                    "\nThe %s class must inherit from LanravoActivity or " +
                                    "LanravoNativeActivity instead of Activity",
                                    integratingActivity.getSimpleName()), false, true);
            alert.setListener(new HomeExitDialogListener(HomeActivity.this));
            alert.show(getSupportFragmentManager());
        }
    }

    /**
     * Needs plow_match, a signed-in user and a MatchManager, which exists only after onCreate
     * passes the Unity check. The plow_match extra is left in place.
     */
    private void checkForPlowIntent(Intent intent) {
        if (intent.hasExtra("plow_type")) {
            Match match = intent.getParcelableExtra("plow_match");
            if (match != null) {
                LanravoUserPreferences userPrefs = LanravoUserPreferences.instance(this);
                User user = userPrefs.getUser();
                if (user != null && mManager != null) {
                    int type = intent.getIntExtra("plow_type", 0);
                    // 321 marks an aborted match, anything else is submitted with its score
                    if (type != 321) {
                        // score must parse as a BigDecimal, such as 1250.5; a null or malformed
                        // score makes the constructor throw.
                        String score = intent.getStringExtra("score");
                        if (mManager != null) {
                            mManager.submit(user, match, new BigDecimal(score));
                        }
                    } else {
                        if (mManager != null) {
                            mManager.abort(user, match);
                        }
                    }
                    // Removing plow_type stops a later onResume from submitting the same match
                    // again. It stays when no user or manager exists, so a later call retries.
                    intent.removeExtra("plow_type");
                }
            }
        }
    }

    /**
     * The modal is dismissed by HomeDismissProgressRunnable after 2000 ms, whether or not React
     * has finished loading.
     */
    private void showReactLoadingIndicator() {
        ProgressModalDialog.show(getHomeFragmentManager());
        new Handler().postDelayed(new HomeDismissProgressRunnable(this), 2000);
    }

    /**
     * Shown on launch when the intent asks for it through showReloadDialog; Okay goes to
     * ReloadDialogDismissListener.
     */
    private void showReloadDialog() {
        new AlertDialog.Builder(this)
                .setPositiveButton("Okay", new ReloadDialogDismissListener(this))
                .setTitle("Error")
                .setMessage("Uh oh! Doesn't look like that worked. Please try again.")
                .create()
                .show();
    }

    private retrofit.Callback<ReplaySettings> replaySettingsCallback() {
        final LanravoPreferences prefs = LanravoPreferences.instance(this);
        return new HomeReplaySettingsCallback(this, prefs);
    }

    /**
     * Copies the drawing cache into a new bitmap before disabling the cache, because disabling it
     * releases the cached bitmap. Saved as JPEG at quality 90 in lanravo_images under the cache
     * directory; any failure returns null.
     */
    private File takeScreenshot() {
        View v1;
        File imageFile = null;
        try {
            v1 = getWindow().getDecorView().getRootView();
            v1.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);
            try {
                File dir = new File(this.getApplicationContext().getCacheDir(), "lanravo_images");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                imageFile = File.createTempFile("Lanravo", ".jpg", dir);
            } catch (Throwable t) {
                t.printStackTrace();
                return null;
            }

            FileOutputStream fos = new FileOutputStream(imageFile);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }

        return imageFile;
    }

    private void setupReactStartupExceptionHandlers() {
        setupReactStartupExceptionListener();
        // The reload dialog appears only when the launching intent sets showReloadDialog.
        if (getIntent().getBooleanExtra("showReloadDialog", false)) {
            showReloadDialog();
        }
    }

    private void setupReactStartupExceptionListener() {
        // HomeCaughtExceptionLoopRunnable runs on its own new thread, off the UI thread.
        new Thread(new HomeCaughtExceptionLoopRunnable(this)).start();
    }

    /**
     * Installs a default uncaught exception handler that wraps the previous one.
     */
    private void setupUncaughtExceptionHandler() {
        final Thread.UncaughtExceptionHandler defaultHandler =
                Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(
                new HomeUncaughtExceptionHandler(this, defaultHandler));
    }

    /**
     * Pops down to the entry named home but keeps that entry, since the flags are 0. With no such
     * entry nothing is popped, and a pop after the state has been saved is logged instead.
     */
    private void popBackStackHome() {
        try {
            getSupportFragmentManager()
                    .popBackStackImmediate("home", 0);
        } catch (IllegalStateException ix) {
            ContraUtils.log(
                    getClass().getSimpleName(),
                    "e",
                    "Error on checking state");
        }
    }

    /**
     * The shared root view is hidden until Lanravo reports its launch requirements are met;
     * onRequirementsComplete makes it visible later.
     */
    private void toggleReactRootViewPendingRequirements() {
        ContraUtils.log(
                "HOME_ACTIVITY",
                "d",
                String.format(
                        "toggleReactRootViewPendingRequirements: %s (%s)",
                        Lanravo.hasLaunchRequirements(this),
                        sReactRootView));
        if (sReactRootView != null) {
            if (!Lanravo.hasLaunchRequirements(this)) {
                sReactRootView.setVisibility(View.INVISIBLE);
            } else {
                sReactRootView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Push, chat and system-UI work the activity hands to its injected controller; setActivity is
     * the first call onCreate makes on it.
     */
    public interface Controller {
        public void clearPushNotifications();

        public String getChatRoom(PushMessage pushMessage);

        public void handlePendingPushMessageDeepLink();

        public void handlePushMessageDeepLink(PushMessage pushMessage);

        public void handlePushNotifications();

        public void handleStoredNotifications();

        public void onChatClientConnectionChanged(boolean isConnected);

        public void onPushAvailable(PushMessage pushMessage);

        public void setActivity(HomeActivity activity);

        public void setInitialUiVisibility(String model);

        public void setupSystemUiVisibility(String model);
    }

    public interface ReactEmitter {
        public void emit(String event, boolean disabled);
    }
}
