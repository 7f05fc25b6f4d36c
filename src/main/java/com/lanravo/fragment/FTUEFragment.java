/*
 * Runs the first-time intro: when its view is created it either goes straight to HomeActivity
 * (intro already seen) or puts FTUESlideFragment into the content container and asks
 * AdProviderMoPub to play the "ftue_video" unit, with AdTimeoutTask scheduled as a three-second
 * fallback. While registered as application activity lifecycle callbacks, it lays a fresh copy of
 * its intro header and footer over any started BaseVideoPlayerActivity, with a progress timer and
 * a video timeout, and removes them when that activity stops. mState records the current phase;
 * doPause cancels the timers, and onResume relaunches the slideshow if slides were showing.
 * finishIntro ends the flow at the avatar picker or at HomeActivity, depending on the
 * "ftue.intro.viewed" setting.
 */
package com.lanravo.fragment;

import android.app.Activity;
import android.app.Application;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.activity.WelcomeActivity;
import com.lanravo.db.LanravoDBHelper;
import com.lanravo.model.MoPubAdUnits;
import com.lanravo.model.User;
import com.lanravo.mopub.mobileads.AdProviderMoPub;
import com.lanravo.mopub.mobileads.BaseVideoPlayerActivity;
import com.lanravo.react.ReactStyleManagerModule;
import com.lanravo.tracking.CognitoTrackManager;
import com.lanravo.util.AppUtils;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoStyleManager;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.ViewUtils;

import java.util.Timer;
import java.util.TimerTask;
import com.squareup.picasso.Picasso;

public class FTUEFragment extends Fragment
        implements Application.ActivityLifecycleCallbacks, SignInFragment.OnViewDestroyListener, PickCompleteListener {

    // Lanravo Styles
    private static String otaBasePackageURL = "";
    private static String customThemeURL = "";

    /**
     * Delay in milliseconds before setupInterstitialDelegate's AdTimeoutTask runs after an ad
     * request.
     */
    private final long LOAD_AD_TIMEOUT = 3000L; // Three seconds
    private final String PHONE_LANDSCAPE_AD_UNIT_KEY = "AndroidPhone_landscape";
    private final String PHONE_PORTRAIT_AD_UNIT_KEY = "AndroidPhone_portrait";
    private final String TABLET_LANDSCAPE_AD_UNIT_KEY = "AndroidTablet_landscape";
    private final String androidTabletPortrait = "AndroidTablet_portrait";

    /**
     * Scheduled in onActivityStarted for the configured video length, and cancelled and cleared in
     * onActivityStopped.
     */
    TimerTask mVideoTimer;
    Button mBack;
    Button mSignIn;
    ProgressBar mProgressBar;

    FTUESlideFragment mSlideFragment;
    /**
     * Non-null only while an ad request's timeout is pending; doPause cancels it so the fallback
     * cannot run after a pause.
     */
    TimerTask mLoadAdTimerTask;
    LanravoPreferences globalPref;
    LanravoUserPreferences mPrefs;
    /**
     * Elapsed-realtime clock value taken just before the ad request, not wall-clock time.
     */
    long mStartLoadTime;
    /**
     * When true, setupInterstitialDelegate does not call launchSlideFragment.
     */
    boolean slideFragmentLoaded;
    /**
     * Phase of the intro; onResume and onActivityStopped branch on it, and launchSignIn hands the
     * previous value to SignInFragment.
     */
    FTUEState mState = FTUEState.INITIALIZED;
    boolean didSignIn = false;
    private boolean hasSetupBackground;
    private CountDownTimer mProgressBarTimer;
    /**
     * Set by doPause; onResume relaunches the slideshow only after a pause has happened.
     */
    private boolean didPause;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Taken from the activity intent in onCreateView; when true, setupInterstitialDelegate makes
     * no ad request and onViewCreated opens the sign-in screen.
     */
    private boolean mSignInExisting;
    /**
     * The intro layout attached over the video activity's content, kept so onActivityStopped can
     * detach it.
     */
    private ViewGroup mVideoOverlay;

    /**
     * Any stored value other than the empty string and "false" counts as viewed, so "true" or "1"
     * returns true; a null value also passes both equals checks and returns true.
     */
    private boolean isFTUEIntroViewed() {
        String ftueIntroViewed = globalPref.getSetting("ftue.intro.viewed");
        return !"".equals(ftueIntroViewed) && !"false".equals(ftueIntroViewed);
    }

    /**
     * Records the tracking event on every call, including relaunches from onResume and
     * onViewDestroyListener, then posts StartSlideshowRunnable to the main looper after 300 ms, so
     * a caller on another thread still starts the slideshow on the UI thread.
     */
    final void launchSlideFragment() {

        // Detached fragment or destroyed activity: return without changing mState or posting
        // anything.
        if (getActivity() == null || getActivity().isDestroyed() || getFragmentManager() == null) return;

        // A WelcomeActivity already in its onDestroy is treated the same as a destroyed activity.
        if (getActivity() instanceof WelcomeActivity && ((WelcomeActivity) getActivity()).isOnDestroyCalled()) {
            return;
        }

        mState = FTUEState.SHOWING_SLIDES;
        CognitoTrackManager.instance(getContext()).trackEvent("LANRAVO_INTRO_VIDEO_LOAD_FAIL");

        // Start the slideshow after a short delay on the main thread
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new StartSlideshowRunnable(this);
        handler.postDelayed(runnable, 300);
    }

    /**
     * Static and given its button explicitly, so onActivityStarted can apply the same rule to the
     * overlay's own back button.
     */
    private static void setBackButtonVisibility(Button mBack, LanravoPreferences globalPref) {
        if (globalPref.isExitAllowed()) {
            mBack.setVisibility(View.VISIBLE);
        } else {
            mBack.setVisibility(View.GONE);
        }
    }

    /**
     * The style manager returns either a Drawable, which is set directly, or a Uri, which Picasso
     * loads asynchronously; any other value, null included, leaves the background view as it is.
     */
    private void setupBackground() {
        ImageView mBackgroundContainer = (ImageView) ViewUtils.byId(getView(),
                R.id.background_container_ftue);

        Object bg = LanravoStyleManager.getBackground(getContext());

        if (bg instanceof Drawable) {
            if (mBackgroundContainer != null)
                mBackgroundContainer.setBackground((Drawable) bg);
        } else if (bg instanceof Uri) {
            if (mBackgroundContainer != null) {
                Picasso.with(getContext()).load((Uri) bg).into(mBackgroundContainer);
            }
        }
    }

    /**
     * Binds the mSignIn and mBack fields; this must run before setBackButtonVisibility in
     * onCreateView, which reads mBack.
     */
    private void setupFTUEIntroFooterBar(ViewGroup rootView) {
        FragmentManager fm = getFragmentManager();

        mSignIn = (Button) ViewUtils.byId(rootView, R.id.skz_ftue_sign_in_btn);
        mBack = (Button) ViewUtils.byId(rootView, R.id.skz_ftue_back_btn);
        mSignIn.setOnClickListener(new FTUESignInClickListener(this));
        mBack.setOnClickListener(new FtueBackClickListener(this));

    }

    /**
     * A label of 15 or more characters drops the name to text size 20, so a 14-character name
     * keeps the layout's size and a 15-character one shrinks.
     */
    private void setupFTUEIntroHeaderBar(ViewGroup rootView) {
        ((TextView) ViewUtils.byId(rootView, R.id.ftue_lanravo_text)).setTypeface(
                Typeface.createFromAsset(getContext().getApplicationContext().getAssets(), "fonts/SuiGeneris.ttf"));
        ((TextView) ViewUtils.byId(rootView, R.id.ftue_powered_text)).setTypeface(
                Typeface.createFromAsset(getContext().getApplicationContext().getAssets(), "fonts/SuiGeneris.ttf"));

        Bitmap bm = AppUtils.getApplicationIconBitmap(getActivity());
        int cornerRadius = 20;
        Drawable roundedImg = AppUtils.createRoundCornerBitmap(getActivity(), bm, cornerRadius);
        String appName = getActivity().getPackageManager().getApplicationLabel(
                getActivity().getApplicationInfo()).toString();

        ImageView gameIcon = (ImageView) ViewUtils.byId(rootView, R.id.ftue_game_logo);
        TextView gameName = (TextView) ViewUtils.byId(rootView, R.id.ftue_game_name);

        gameIcon.setImageDrawable(roundedImg);
        gameName.setText(appName);
        //fix big game name for FTUE
        if (appName.length() >= 15) {
            gameName.setTextSize(20);
        }

    }

    /**
     * A maximum of 1000 gives the bar 1000 steps, so a value of 500 shows it half full.
     */
    private void setupFTUEIntroMopub(ViewGroup rootView) {
        FragmentActivity activity = getActivity();
        FragmentManager fm = getFragmentManager();

        mProgressBar = (ProgressBar) rootView.findViewById(R.id.skz_ftue_progress_bar);
        mProgressBar.setMax(1000);
    }

    /**
     * Each button and logo background is cast to GradientDrawable so it can take a 1-pixel stroke
     * in the text color; a layout with another drawable type there throws ClassCastException. Font
     * constants become asset paths, so a constant X loads "fonts/X.otf".
     */
    private static void setupFTUETheme(ViewGroup rootView, Context activity) {
        int headerFooterBackgroundColor =
                ReactStyleManagerModule.getColorForConstant("viewPrimaryColor", activity.getApplicationContext());
        int textColor =
                ReactStyleManagerModule.getColorForConstant("textColorPrimary", activity.getApplicationContext());

        String secondaryFontName =
                ReactStyleManagerModule.getFontForConstant("fontSecondary", activity.getApplicationContext());
        String primaryFontName =
                ReactStyleManagerModule.getFontForConstant("fontRegular", activity.getApplicationContext());

        Button signInButton = (Button) ViewUtils.byId(rootView, R.id.skz_ftue_sign_in_btn);
        Button backButton = (Button) ViewUtils.byId(rootView, R.id.skz_ftue_back_btn);

        ((GradientDrawable) signInButton.getBackground()).setStroke(1, textColor);
        signInButton.setTextColor(textColor);

        ((GradientDrawable) backButton.getBackground()).setStroke(1, textColor);
        backButton.setTextColor(textColor);

        ImageView gameLogo = (ImageView) ViewUtils.byId(rootView, R.id.ftue_game_logo);

        ((GradientDrawable) gameLogo.getBackground()).setStroke(1, textColor);

        ((ViewGroup) ViewUtils.byId(rootView, R.id.skz_fragment_ftue_intro_footer))
                .setBackgroundColor(headerFooterBackgroundColor);
        ((ViewGroup) ViewUtils.byId(rootView, R.id.skz_fragment_ftue_intro_header))
                .setBackgroundColor(headerFooterBackgroundColor);

        TextView gameName = (TextView) ViewUtils.byId(rootView, R.id.ftue_game_name);
        gameName.setTextColor(textColor);

        TextView ftueLanravoText = (TextView) ViewUtils.byId(rootView, R.id.ftue_lanravo_text);
        ftueLanravoText.setTextColor(textColor);

        TextView ftuePoweredText = (TextView) ViewUtils.byId(rootView, R.id.ftue_powered_text);
        ftuePoweredText.setTextColor(textColor);
        Typeface secondaryTypeface = Typeface.createFromAsset(activity.getApplicationContext().getAssets(),
                "fonts/" + secondaryFontName + ".otf");
        gameName.setTypeface(secondaryTypeface);

        Typeface primaryTypeface = Typeface.createFromAsset(activity.getApplicationContext().getAssets(),
                "fonts/" + primaryFontName + ".otf");

        signInButton.setTypeface(primaryTypeface);
        backButton.setTypeface(primaryTypeface);

    }

    /**
     * Returns true only when an ad request was made and its timeout scheduled. With no ad units or
     * an empty unit key, it falls back to the slideshow and returns false; when mSignInExisting is
     * set it does nothing and returns false.
     */
    private boolean setupInterstitialDelegate() {
        if (!mSignInExisting) {
            FTUEAdDelegate tracker = new FTUEAdDelegate(this);
            mStartLoadTime = SystemClock.elapsedRealtime();

            MoPubAdUnits[] adUnits = globalPref.getMopubAdUnits();
            if (adUnits != null) {
                String key1 = AdProviderMoPub.getUnitKey("ftue_video", adUnits, getActivity());
                // An empty key means no unit applies to this device, so the code falls through to
                // the slideshow.
                if (key1.length() > 0) {
                    AdProviderMoPub.displayAdForUnit(getActivity(), key1, tracker);
                    // If the ad has not shown in 3 seconds, show the slide show instead
                    mLoadAdTimerTask = new AdTimeoutTask(this);
                    // Each request creates its own Timer, whose task runs on a background thread
                    // after LOAD_AD_TIMEOUT.
                    Timer timer = new Timer();
                    timer.schedule(mLoadAdTimerTask, LOAD_AD_TIMEOUT);
                    return true;
                }
            }

            if (!slideFragmentLoaded) {
                launchSlideFragment();
            }
            // Cleared so doPause has no pending ad timeout to cancel.
            mLoadAdTimerTask = null;
        }
        return false;
    }

    /**
     * The progress bar is shown and mSlideFragment created before the guards, so on an early
     * return the field holds a fragment that was never attached. The replace is added to the back
     * stack under the fragment's class name, and commit only schedules it.
     */
    private void setupSlideFragment() {
        mProgressBar.setVisibility(View.VISIBLE);
        mSlideFragment = new FTUESlideFragment();
        mSlideFragment.setTargetFragment(this, 0);

        if (getActivity() == null || getActivity().isDestroyed() || getFragmentManager() == null) return;

        if (getActivity() instanceof WelcomeActivity && ((WelcomeActivity) getActivity()).isOnDestroyCalled()) {
            return;
        }

        getFragmentManager()
                .beginTransaction()
                .replace(R.id.skz_fragment_content_container,
                        mSlideFragment,
                        "SKZ_FTUE_SLIDE_FRAGMENT")
                // Transition animation for this slide
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                // Pushes the current fragment to the back stack allowing to roll back the transaction
                // when you press "back"
                .addToBackStack(mSlideFragment.getClass().getName())
                // Schedules a commit of this transaction
                .commit();
    }

    /**
     * "intro.video.length" is read as whole seconds, so "15" gives a 15000 ms countdown ticking
     * every 10 ms. An absent or empty value starts nothing and leaves mProgressBarTimer as it was;
     * a non-numeric value makes Integer.valueOf throw NumberFormatException.
     */
    final void startProgressBarTimer(final ProgressBar progressBarVideo, final LanravoPreferences globalPref) {
        String videoLength = (String) globalPref.getSettings().get("intro.video.length");
        if (!(videoLength == null || videoLength.length() <= 0)) {
            int progressBarDuration = Integer.valueOf(videoLength) * 1000;
            mProgressBarTimer = new SlideProgressTimer(this, progressBarDuration, 10L,
                    progressBarDuration,
                    progressBarVideo);
            mProgressBarTimer.start();
        }
    }

    /**
     * Cancels and clears both timers so neither can fire while paused, and calls the slide
     * fragment's onPause directly rather than through the fragment manager.
     */
    public void doPause() {
        if (mLoadAdTimerTask != null) {
            mLoadAdTimerTask.cancel();
            mLoadAdTimerTask = null;
        }
        if (mProgressBarTimer != null) {
            mProgressBarTimer.cancel();
            mProgressBarTimer = null;
        }
        if (mSlideFragment != null) {
            mSlideFragment.onPause();
        }
        didPause = true;
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    /**
     * The DB clear and setHasSeenFTUEIntro(true) happen before the guards, so even when the
     * transaction is skipped, the next onViewCreated sees the intro as seen and goes home.
     */
    protected void launchAvatarScreen() {
        mState = FTUEState.EDITING_AVATAR;
        LanravoDBHelper.getInstance(getActivity()).clearDBOnExists();
        mProgressBar.setVisibility(View.GONE);
        mPrefs.setHasSeenFTUEIntro(true);
        PickAvatarFragment f = PickAvatarFragment.newInstance(R.layout.fragment_pick_avatar, R.drawable.bg_unlocked, true);
        f.setStartGameOnFinish(true);
        f.setTargetFragment(this, 0);

        if (getActivity() == null || getActivity().isDestroyed() || getFragmentManager() == null) return;

        if (getActivity() instanceof WelcomeActivity && ((WelcomeActivity) getActivity()).isOnDestroyCalled()) {
            return;
        }

        getFragmentManager()
                .beginTransaction()
                .replace(R.id.skz_fragment_content_container, f, "SKZ_PICK_AVATAR_FRAGMENT")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(null)
                .commit();
    }

    /** The intro's end: the avatar picker, or home where the intro counts as viewed. */
    final void finishIntro() {
        if (isFTUEIntroViewed()) {
            launchHomeActivity();
        } else {
            launchAvatarScreen();
        }
    }

    /**
     * Opens HomeActivity with BEGIN_FTUE_MATCH set; only a WelcomeActivity host is finished, and
     * any other host stays on the back stack behind the new screen.
     */
    protected void launchHomeActivity() {
        Activity activity = getActivity();
        Intent i = new Intent(activity, HomeActivity.class);
        i.putExtra("BEGIN_FTUE_MATCH", true);
        startActivity(i);
        if (activity instanceof WelcomeActivity) {
            activity.finish();
        }
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * The state before the switch goes to SignInFragment, which is added with no container view
     * and placed on the back stack; doPause then stops the intro's timers while it is shown. When
     * its view is destroyed, onViewDestroyListener rebuilds the slideshow.
     */
    protected void launchSignIn() {
        FTUEState state = this.mState;
        this.mState = FTUEState.SIGN_IN_EXISTING;
        CognitoTrackManager.instance(getContext()).trackEvent("LANRAVO_INTRO_EXISTING_USER");
        SignInFragment signIn = SignInFragment.newInstance(state);
        signIn.setListener(this);

        getFragmentManager()
                .beginTransaction()
                .add(
                        signIn,
                        "SKZ_SIGN_IN_FRAGMENT")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(null)
                .commit();
        doPause();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    /**
     * Reacts only to BaseVideoPlayerActivity. It needs mLayoutInflater from onCreateView and
     * inflates a separate intro layout whose local buttons and progress bar shadow the fields, so
     * the fragment's own views are untouched. startProgressBarTimer here replaces
     * mProgressBarTimer with a timer driving the overlay's bar.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        if (activity instanceof BaseVideoPlayerActivity) {
            ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
            // Inflated with no parent, so addView later gives it the root's default layout params.
            ViewGroup introLayout = (ViewGroup) mLayoutInflater.inflate(R.layout.skz_fragment_ftue_intro, null, false);
            // Like startProgressBarTimer, an absent setting skips the timer; a non-numeric value
            // makes parseInt throw.
            String videoLength = (String) LanravoPreferences.instance(activity)
                    .getSettings().get("intro.video.length");
            Button mBack = (Button) introLayout.findViewById(R.id.skz_ftue_back_btn);
            Button mSignIn = (Button) introLayout.findViewById(R.id.skz_ftue_sign_in_btn);

            ProgressBar progressBarVideo = (ProgressBar) introLayout.findViewById(R.id.skz_ftue_progress_bar);
            progressBarVideo.setMax(1000);
            setBackButtonVisibility(mBack, globalPref);
            setupFTUETheme(introLayout, getContext());
            startProgressBarTimer(progressBarVideo, globalPref);

            mVideoTimer = new VideoTimeoutTask(this, activity);
            if (!(videoLength == null || videoLength.length() <= 0)) {
                // VideoTimeoutTask runs on the Timer's thread after the configured number of
                // seconds, for example 30000 ms for "30".
                new Timer().schedule(mVideoTimer, Integer.parseInt(videoLength) * 1000);
            }

            ViewUtils.byId(introLayout, R.id.skz_ftue_sign_in_btn);
            SignInExistingClickListener signInExistingClickListener =
                    new SignInExistingClickListener(this, activity);
            mSignIn.setOnClickListener(signInExistingClickListener);

            setupFTUEIntroHeaderBar(introLayout);

            final ViewGroup foreground = (ViewGroup) introLayout
                    .findViewById(R.id.skz_fragment_ftue_background);
            // Made transparent so the video stays visible behind the header and footer.
            if (foreground != null) {
                foreground.setBackgroundColor(Color.TRANSPARENT);
            }

            // Index equal to the child count appends the overlay last, so it is drawn above the
            // video.
            rootView.addView(introLayout, rootView.getChildCount());
            mVideoOverlay = introLayout;

        }

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Releases the ad provider whenever a video player activity is destroyed, whatever mState
        // is.
        if (activity instanceof BaseVideoPlayerActivity) {
            AdProviderMoPub.onDestroy();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    /**
     * Stops both timers and detaches the overlay each time the video activity stops; the ad
     * provider is released here only while mState is SHOWING_VIDEO.
     */
    @Override
    public void onActivityStopped(Activity activity) {

        if (activity instanceof BaseVideoPlayerActivity) {
            if (mVideoTimer != null) {
                mVideoTimer.cancel();
                mVideoTimer = null;
            }
            if (mProgressBarTimer != null) {
                mProgressBarTimer.cancel();
                mProgressBarTimer = null;
            }
            if (mVideoOverlay != null && mVideoOverlay.getParent() != null) {
                ((ViewGroup) mVideoOverlay.getParent()).removeView(mVideoOverlay);
            }
            mVideoOverlay = null;
            if (mState == FTUEState.SHOWING_VIDEO) {
                AdProviderMoPub.onDestroy();
            }
        }
    }

    /**
     * Soft input is set to ADJUST_NOTHING for the intro and set back to ADJUST_PAN in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        mPrefs = LanravoUserPreferences.instance(getActivity());
        globalPref = LanravoPreferences.instance(getActivity());
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mLayoutInflater = inflater; // Used again in onActivityStarted

        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.skz_fragment_ftue_intro, container, false);

        // Launch SignIn fragment if the activity intent extras said so
        mSignInExisting = getActivity().getIntent().hasExtra("lanravo.sign_in_existing");

        // Footer setup assigns mBack, so it must come before setBackButtonVisibility.
        setupFTUEIntroFooterBar(rootView);
        setupFTUEIntroHeaderBar(rootView);
        setupFTUEIntroMopub(rootView);
        setBackButtonVisibility(mBack, globalPref);
        setupFTUETheme(rootView, getContext());
        return rootView;
    }

    /**
     * Restores the soft input mode set in onCreate and releases the ad provider.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity()
                .getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        AdProviderMoPub.onDestroy();
    }

    /**
     * Unregisters the lifecycle callbacks so overlays stop being added once the view is gone; any
     * exception, such as from a missing activity, is ignored.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ContraUtils.log(this.getClass().getSimpleName(),"d","onDestroyView");
        AdProviderMoPub.onDestroy();
        try {
            ((Application) getActivity().getApplicationContext()).unregisterActivityLifecycleCallbacks(this);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        doPause();
    }

    /**
     * Inside HomeActivity it navigates there directly; from any other host it starts HomeActivity
     * and finishes the current activity.
     */
    @Override
    public void onPickComplete(User user) {
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).navigateHome();
        } else {
            startActivity(new Intent(getActivity(), HomeActivity.class));
            getActivity().finish();
        }
    }

    /**
     * Only after a pause and while slides were the active phase does it relaunch the slideshow,
     * since doPause paused the slide fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (didPause) {
            if (mState == FTUEState.SHOWING_SLIDES) {
                launchSlideFragment();
            }
        }
    }

    /**
     * Releases any ad left from before. A user who has seen the intro is sent home after the DB
     * clear; otherwise the slide fragment is put in place first and then the ad is requested, with
     * the slides as fallback. The sign-in request and background setup run in both cases.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        FragmentManager fm = getFragmentManager();

        AdProviderMoPub.onDestroy();

        if (mPrefs.hasSeenFTUEIntro()) {
            LanravoDBHelper.getInstance(activity).clearDBOnExists();
            launchHomeActivity();
        } else {

            setupSlideFragment();
            setupInterstitialDelegate();
        }

        if (mSignInExisting) launchSignIn();
        setupBackground();
    }

    /**
     * Called when SignInFragment's view is destroyed: unless the host activity is gone or being
     * destroyed, it builds a new slide fragment and restarts the slideshow.
     */
    @Override
    public void onViewDestroyListener() {
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isDestroyed()) {
            if (activity instanceof WelcomeActivity && ((WelcomeActivity) activity).isOnDestroyCalled()) {
                return;
            }

            setupSlideFragment();
            launchSlideFragment();
        }
    }
}
