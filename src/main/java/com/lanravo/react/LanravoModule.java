/*
 * Connects JavaScript to the native home screen in both directions. Calls from JavaScript mostly
 * forward to the home activity, the API client, the ad delegate or Cognito. Work that touches
 * views is posted to the home activity's UI thread, and slow checks run on threads started for
 * them. The save account flow needs its calls in order: displaySaveAccountFlow stores a listener,
 * and saveAccountFlowDidFinish takes it and calls it.
 */
package com.lanravo.react;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.cognito.CognitoSyncManager;
import com.amazonaws.regions.Regions;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.UIManagerModule;
import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.api.ApiClient;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.Match;
import com.lanravo.mopub.mobileads.MopubPreloadInterstitialDelegate;
import com.lanravo.tracking.LanravoIdentityProvider;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.GameSetting;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.LocationUtils;
import com.squareup.picasso.Picasso;

/**
 * The main native module, exposed to JavaScript as "SKZLanravo". Its static send methods emit
 * device events to JavaScript through the module instance last created; before one exists, or
 * while its context is not active, the events are dropped.
 */
public class LanravoModule extends ReactContextBaseJavaModule {

    /**
     * Told when JavaScript reports that the save account flow it was asked to show has finished.
     */
    public interface SaveAccountFlowListener {
        /**
         * Called at most once for each stored listener, because saveAccountFlowDidFinish clears
         * the listener before calling it.
         */
        void invokeCompletion();
    }

    /**
     * Overwritten by every constructor call and never cleared, so a recreated module becomes the
     * target of all later events.
     */
    private static LanravoModule sInstance;
    /**
     * Holds only the latest listener: a second displaySaveAccountFlow before the flow finishes
     * replaces the first, which is then never told.
     */
    private static SaveAccountFlowListener sSaveAccountFlowListener;
    /** Cleared before each interstitial is shown; the display result hands it back to JavaScript. */
    public static boolean userDidDeepLink;
    MopubPreloadInterstitialDelegate mMopubDelegate;

    public LanravoModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Registering here means emit sends into the React context of the newest module, even if
        // an older one is still alive.
        sInstance = this;
    }

    public static LanravoModule getInstance() {
        return sInstance;
    }

    @Override
    public String getName() {
        return "SKZLanravo";
    }

    private static void emit(String eventName, Object data) {
        // getJSModule needs a running JavaScript instance, so the check comes first; nothing is
        // queued or retried, so an event sent while React is reloading is lost.
        if (sInstance != null && sInstance.getReactApplicationContext().hasActiveCatalystInstance()) {
            sInstance.getReactApplicationContext().getJSModule(RCTDeviceEventEmitter.class).emit(eventName, data);
        }
    }

    public static void updateUser() {
        emit("UpdateUserSummary", null);
    }

    public static void disconnectChat() {
        emit("DisconnectChat", null);
    }

    public static void switchToTab(String tab) {
        emit("switchToTab", tab);
    }

    public static void sendUserLogOutEvent() {
        emit("UserLogOut", null);
    }

    public static void sendUserLogOutCancelSyncMatchmaking() {
        emit("UserLogOutCancelSyncMatchmaking", null);
    }

    public static void pushPlayerProfileOTA() {
        emit("PushPlayerProfileOTA", null);
    }

    public static void pushTicketzOTA() {
        emit("PushTicketzOTA", null);
    }

    public static void sendHomeScreenDidAppear() {
        emit("HomeScreenDidAppear", null);
    }

    public static void startTabTutorial() {
        emit("StartTabTutorial", null);
    }

    /**
     * The boolean itself is the event payload, not wrapped in a map.
     */
    public static void suspendHomeScreenState(boolean suspended) {
        emit("SuspendHomeScreenState", suspended);
    }

    public static void sendShowPlayerDetails(WritableMap playerData) {
        emit("ShowPlayerDetails", playerData);
    }

    /**
     * Asks JavaScript to show the save account flow; the listener, when given, is told once the
     * flow finishes.
     */
    public static void displaySaveAccountFlow(WritableMap bridgeData, WritableMap accountDetails,
                                              WritableMap userStatus, SaveAccountFlowListener listener) {
        // The listener is stored before the event goes out, so it is in place however soon
        // JavaScript answers; passing null clears any earlier listener.
        sSaveAccountFlowListener = listener;
        // The three maps are nested under fixed keys in one payload, and the JavaScript side reads
        // them by those names.
        WritableMap flow = Arguments.createMap();
        flow.putMap("bridgeData", bridgeData);
        flow.putMap("accountDetails", accountDetails);
        flow.putMap("userStatus", userStatus);
        emit("DisplaySaveAccountFlow", flow);
    }

    @ReactMethod
    public void saveAccountFlowDidFinish() {
        // The listener is taken and cleared before it is invoked. A repeated finish call then does
        // nothing, and a listener that starts a new flow from invokeCompletion keeps the new
        // listener.
        SaveAccountFlowListener listener = sSaveAccountFlowListener;
        sSaveAccountFlowListener = null;
        if (listener != null) {
            listener.invokeCompletion();
        }
    }

    /**
     * A user who logs in has been through the first-time tutorials, so they are all marked seen.
     */
    public static void resetTutorialsForLogin(Context context) {
        // Only the seen-FTUE flag is written, and it is set to true.
        LanravoUserPreferences.instance(context).setSeenFTUE(true);
    }

    public static String getAppLabel(Context context) {
        // Gives the label from the application info through the package manager, not a string
        // fixed in code.
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    /**
     * Flies the coin image along a curve from the map's start point to its end point (dp, in
     * the home screen's React container), growing then fading it, and removes it at the end.
     */
    static void executeCoinShowAnimation(ReadableMap map, Bitmap bitmap, HomeActivity activity) {
        // The coin becomes a child of the React container, so it draws over the React content in
        // that container's coordinates; the view is sized to the bitmap in pixels.
        FrameLayout layout = (FrameLayout) activity.findViewById(R.id.react_container);
        ImageView imageView = new ImageView(activity);
        imageView.setImageBitmap(bitmap);
        layout.addView(imageView, new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
        // The map's points are in dp and are converted to pixels; for example startX 100 on a
        // density-2 screen becomes 200 px.
        float startX = PixelUtil.toPixelFromDIP(map.getDouble("startX"));
        float startY = PixelUtil.toPixelFromDIP(map.getDouble("startY"));
        float endX = PixelUtil.toPixelFromDIP(map.getDouble("endX"));
        float endY = PixelUtil.toPixelFromDIP(map.getDouble("endY"));
        Path path = new Path();
        path.moveTo(startX, startY);
        // With (endX, startY) as the control point, the curve leaves the start horizontally and
        // arrives at the end vertically; from (0,0) to (100,200) it bends toward the corner
        // (100,0).
        path.quadTo(endX, startY, endX, endY);
        ValueAnimator move = ValueAnimator.ofFloat(0f, 1f);
        move.addUpdateListener(new PathAnimationListener(path, imageView));
        ValueAnimator grow = ValueAnimator.ofFloat(0f, 1f);
        grow.addUpdateListener(new ImageScaleListener(imageView));
        // shrink runs from 1 down to 0.5 and fade from 1 down to 0, both during the flight.
        ValueAnimator shrink = ValueAnimator.ofFloat(1f, 0.5f);
        shrink.addUpdateListener(new ImageScaleUpdateListener(imageView));
        ValueAnimator fade = ValueAnimator.ofFloat(1f, 0f);
        fade.addUpdateListener(new AlphaAnimatorListener(imageView));
        // move, shrink and fade start together only after grow has ended. No durations are set, so
        // each animator uses the ValueAnimator default and the whole animation lasts two default
        // durations.
        AnimatorSet flight = new AnimatorSet();
        flight.playTogether(move, shrink, fade);
        AnimatorSet animation = new AnimatorSet();
        animation.playSequentially(grow, flight);
        // The listener sits on the outer set, so the image leaves the layout only when the flight
        // ends, not when grow ends.
        animation.addListener(new RemoveViewOnEndListener(imageView, layout));
        animation.start();
    }

    /**
     * Loads the practice currency icon named by the style, then starts the coin animation.
     */
    void loadImage(HomeActivity activity, ReadableMap map) {
        Uri uri;
        // Any exception from the style lookup or from parsing skips the animation, with a log line
        // as the only trace.
        try {
            uri = Uri.parse(ReactStyleManagerModule.getImageUrlByKey("practiceCurrencyFullIconLargeURI", activity));
        } catch (Exception e) {
            ContraUtils.log("LANRAVO_MODULE", "e", "No practiceCurrencyFullIconLargeURI in the style: " + e);
            return;
        }
        // Picasso loads the icon asynchronously; the target built from this map and uri receives
        // the result.
        Picasso.with(activity).load(uri).into(CoinImageTarget.getInstance(activity, map, uri));
    }

    @ReactMethod
    public void showCoinAnimation(ReadableMap map) {
        HomeActivity activity = HomeActivity.getHomeActivity();
        // React methods run off the UI thread, so the image loading and view work are posted to
        // the home activity's UI thread.
        activity.runOnUiThread(new LoadImageRunnable(this, activity, map));
    }

    @ReactMethod
    public void updateNativeUser() {
        // The progress dialog is shown first, then the fetch starts with a retry count of 0, which
        // is handed to the callback along with this module.
        ProgressModalDialog.show(HomeActivity.getHomeActivity().getHomeFragmentManager());
        updateNativeUserWithRetryCount(0);
    }

    /**
     * Each call makes exactly one getUser request and looks up the home activity again instead of
     * reusing an earlier one.
     */
    void updateNativeUserWithRetryCount(int retryCount) {
        HomeActivity activity = HomeActivity.getHomeActivity();
        ApiClient.getInstance(activity).user().getUser(new UserUpdateCallback(this, activity, retryCount));
    }

    @ReactMethod
    public void checkSignalStrength(Callback callback) {
        // Each call starts its own thread, so the check does not block the module thread; the
        // runnable receives the callback.
        new Thread(new SignalStrengthRunnable(this, callback)).start();
    }

    /** Runs on a new thread, since fetching prepares a looper on it. */
    @ReactMethod
    public void fetchContacts(Callback callback) {
        // Concurrent calls are not combined; each one gets its own thread.
        new Thread(new FetchContactsRunnable(this, callback)).start();
    }

    @ReactMethod
    public void isLocationEnabled(Callback callback) {
        // run() is called directly, so this check runs on the calling thread rather than on a new
        // thread.
        new LocationEnabledRunnable(this, callback, new LocationUtils(getReactApplicationContext())).run();
    }

    @ReactMethod
    public void setDrawerEnabled(boolean enabled) {
        HomeActivity activity = HomeActivity.getHomeActivity();
        // The drawer is looked up on the calling thread, but changing its lock mode is posted to
        // the UI thread, where views may be changed.
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        activity.runOnUiThread(new DrawerLockRunnable(this, drawer, enabled));
    }

    @ReactMethod
    public void toggleSideMenuDrawer(String openDrawer) {
        // Passed straight through; unlike the other view calls, it is not posted to the UI thread
        // here.
        HomeActivity.getHomeActivity().toggleSideMenuDrawer(openDrawer);
    }

    @ReactMethod
    public void setSoftInputResize(boolean resizeInput) {
        HomeActivity.getHomeActivity().runOnUiThread(new SoftInputModeRunnable(this, resizeInput));
    }

    @ReactMethod
    public void restartInput(int viewTag) {
        // Queued as a UI block, so it runs on the UI thread after the UIManager has applied
        // pending view operations, when the tag can resolve to a view.
        getReactApplicationContext().getNativeModule(UIManagerModule.class).addUIBlock(new RestartInputBlock(this, viewTag));
    }

    @ReactMethod
    public void exitLanravo() {
        HomeActivity.getHomeActivity().runOnUiThread(new ExitLanravoRunnable(this));
    }

    @ReactMethod
    public void loadInterstitial(String adUnit) {
        // Loading starts on the UI thread with the ad unit id unchanged.
        HomeActivity.getHomeActivity().runOnUiThread(new MopubAdRunnable(this, adUnit));
    }

    /** Answers false when no interstitial is loaded, else whether the user deep linked from it. */
    @ReactMethod
    public void displayInterstitial(Callback callback) {
        // The answer reaches JavaScript through the callback, from the runnable on the UI thread.
        HomeActivity.getHomeActivity().runOnUiThread(new InterstitialDisplayRunnable(this, callback));
    }

    @ReactMethod
    public void showInterstitialForAdUnit(String adUnitId, Callback callback) {
        HomeActivity.getHomeActivity().showInsterstitialForAdUnit(adUnitId, callback);
    }

    @ReactMethod
    public void onSpotlightMaskTouch(int spotlightMaskTag, ReadableMap point, boolean continueAnimating, Callback didHitCallback) {
        // Forwarded unchanged to the view manager's static handler; the hit result comes back
        // through didHitCallback.
        SpotlightMaskedViewManager.onSpotlightMaskTouch(spotlightMaskTag, point, continueAnimating, didHitCallback);
    }

    /** Syncs the user's preference dataset (notification choices) with Cognito. */
    @ReactMethod
    public void syncUserPreferences() {
        Context context = getReactApplicationContext();
        LanravoPreferences lanravoPreferences = LanravoPreferences.instance(context);
        // The region and pool id come from stored game settings; Regions.fromName throws for a
        // name it does not know, before any sync starts.
        Regions region = Regions.fromName(lanravoPreferences.getSetting(GameSetting.COGNITO_REGION));
        LanravoIdentityProvider identityProvider = new LanravoIdentityProvider(context, null, lanravoPreferences.getSetting(GameSetting.COGNITO_POOL_ID), region);
        // The caching provider keeps the Cognito identity and credentials on the device, so later
        // syncs can reuse them.
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(context, identityProvider, region);
        // A new sync manager is built on every call; the dataset is opened, or created if absent,
        // and synchronized asynchronously, with the result going to a callback that holds this
        // module.
        new CognitoSyncManager(context, region, credentialsProvider)
                .openOrCreateDataset("user.preferences")
                .synchronize(new CognitoSyncCallback(this));
    }

    @ReactMethod
    public void showPromoCodeCongrats(ReadableMap promoMap) {
        HomeActivity.getHomeActivity().showPromoCodeCongrats(promoMap);
    }

    @ReactMethod
    public void gotoReplay(ReadableMap matchMap, ReadableMap team1, ReadableMap team2) {
        // Only the match map is converted, to a Match; the two team maps are passed on as React
        // maps.
        HomeActivity.getHomeActivity().gotoReplay(Match.createFromReadableMap(matchMap), team1, team2);
    }

    @ReactMethod
    public void gotoDestination(String destination, ReadableMap params, ReadableMap extras) {
        HomeActivity.getHomeActivity().gotoDestination(destination, params, extras);
    }

    @ReactMethod
    public void navigateToStore(int contentId) {
        HomeActivity.getHomeActivity().navigateToStore(contentId);
    }

    @ReactMethod
    public void presentShareView(String subject, String message, String path, boolean ignoreScreenShot) {
        HomeActivity.getHomeActivity().presentShareView(subject, message, path, ignoreScreenShot);
    }

    @ReactMethod
    public void handleSaveAccountFlow() {
        HomeActivity.getHomeActivity().handleSaveAccountFlow();
    }

    @ReactMethod
    public void showMainTutorial() {
        HomeActivity.getHomeActivity().showMainTutorial();
    }

    @ReactMethod
    public void homeScreenIsAppearing() {
        // The JavaScript name homeScreenIsAppearing maps to homeActivityIsAppearing on the
        // activity.
        HomeActivity.getHomeActivity().homeActivityIsAppearing();
    }

    @ReactMethod
    public void homeScreenMountChanged(boolean isMounted) {
        HomeActivity.getHomeActivity().onHomeScreenMountChanged(isMounted);
    }

    @ReactMethod
    public void checkScreenRecordPermission() {
        HomeActivity.getHomeActivity().checkScreenRecordPermission();
    }

    @ReactMethod
    public void updateBadgeCounts() {
        HomeActivity activity = HomeActivity.getHomeActivity();
        // The three badge sources are refreshed in turn: unread messages, trophies, then support
        // messages, all on the calling thread.
        activity.updateUnreadMessagesCountElements();
        activity.updateTrophyBadgeCount();
        activity.updateSupportMessageBadgeCount();
    }
}
