package com.lanravo.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.util.LanravoUserPreferences;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Plays the device's part in a Robolectric run: opens each activity that the SDK or the game
 * starts, lets time pass on the main thread while the stand-in server answers, and prints each
 * activity and fragment that comes to the front.
 */
public final class ExampleDevice implements Application.ActivityLifecycleCallbacks {
    /**
     * Set only in onActivityResumed and never cleared on pause or destroy, so it names the last
     * activity to resume until another one does.
     */
    private Activity front;

    public ExampleDevice() {
        Application app = RuntimeEnvironment.getApplication();
        // Registered before any activity opens, so the first activity's resume already sets front.
        app.registerActivityLifecycleCallbacks(this);
        // A device's package manager gives the icon that the app's manifest names.
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(),
                app.getResources().getDrawable(app.getApplicationInfo().icon, null));
        // A device has an id of its own.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1a0c3b9d2f4a67");
    }

    /** Opens the activity the intent names, as the system would, and brings it to the front. */
    public Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name a component, or this throws NullPointerException; a class that is
        // not an Activity throws ClassCastException.
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the activity through create, start and resume, so front is this activity by
        // the time it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the example game as its player does and runs until the SDK's home is at the front. */
    public HomeActivity launchToHome() throws Exception {
        open(new Intent(RuntimeEnvironment.getApplication(), ExampleGameActivity.class));
        return playToHome();
    }

    /**
     * Runs a launch on until the SDK's home is at the front. A new player's intro ends on the
     * avatar picker, whose Next the player taps; the home's JS then joins the practice match that
     * the home is handed, the player taps through the tournament's tutorial, and the game plays
     * it; the home it comes back to is returned once it has settled.
     */
    public HomeActivity playToHome() throws Exception {
        // The avatar picker's Next is tapped once, only if that fragment resumes before the home
        // is at the front.
        HomeActivity home = runUntilFront(HomeActivity.class, Duration.ofSeconds(60),
                "SKZ_PICK_AVATAR_FRAGMENT", R.id.skz_btn_next);
        ViewGroup container = home.findViewById(R.id.react_container);
        Bundle props = ((ReactRootView) container.getChildAt(0)).getAppProperties();
        // Only a home handed a non-empty ftueTournament, which arrives as a JSON string, goes
        // through the practice match; getAppProperties may give null.
        if (props != null && !props.getString("ftueTournament", "").isEmpty()) {
            new HomeScript(home).playMatch(LanravoUserPreferences.instance(home).getUser().getId(),
                    new JSONObject(props.getString("ftueTournament")).getString("name"));
            // The game opens for the match, and after its score is reported the home comes back.
            runUntilFront(ExampleGameActivity.class, Duration.ofSeconds(30), "TUTORIAL_FRAGMENT", R.id.ok_button);
            home = runUntilFront(HomeActivity.class, Duration.ofSeconds(60));
        }
        // At most 20 steps, about 1000 ms of main-thread time, so the home can settle; this stops
        // early once another activity comes to the front.
        for (int i = 0; i < 20 && front == home; i++) {
            step();
        }
        return home;
    }

    /** Runs until an activity of the given type is at the front, or fails after the given time. */
    public <T extends Activity> T runUntilFront(Class<T> type, Duration limit) throws Exception {
        return runUntilFront(type, limit, null, 0);
    }

    /** As above; on the way the player taps, once, the button of that id on the fragment of that tag. */
    public <T extends Activity> T runUntilFront(Class<T> type, Duration limit, String tag, int button)
            throws Exception {
        // The limit is wall-clock time, while each step advances the main looper by 50 ms, so
        // looper time and real time drift apart.
        long end = System.currentTimeMillis() + limit.toMillis();
        // Checked before any step, so an activity already at the front is returned at once and no
        // button is tapped.
        while (!type.isInstance(front)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("No " + type.getSimpleName() + " came to the front; "
                        + (front == null ? "none" : front.getClass().getSimpleName()) + " is there");
            }
            step();
            // findFragmentByTag is called even with a null tag; the tag check below is what keeps
            // any button from being clicked then.
            Fragment shown = front instanceof FragmentActivity
                    ? ((FragmentActivity) front).getSupportFragmentManager().findFragmentByTag(tag) : null;
            // A resumed fragment has its view, so getView() is not null here.
            if (tag != null && shown != null && shown.isResumed()) {
                shown.getView().findViewById(button).performClick();
                // Clearing the tag means the button is clicked at most once per call.
                tag = null;
            }
        }
        return type.cast(front);
    }

    /**
     * Lets 50 ms pass on the main thread, opens the next activity that was started and gives each
     * SurfaceView that has come on the front's screen its surface.
     */
    public void step() throws Exception {
        // Runs every main-thread task due within the next 50 ms of looper time, delayed posts
        // included; the game's 1000 ms score report fires after about 20 steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(5);
        // Only one started activity is opened per step; any others wait for later steps.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An intent with no component is dropped, since open finds the activity by class name.
        if (next != null && next.getComponent() != null) {
            open(next);
        }
        if (front != null) {
            showSurfaces(front.getWindow().getDecorView());
        }
    }

    /**
     * As the device's window system does, a SurfaceView shown with a size gets a surface of its
     * own, and its holder's callbacks hear that it was created and of its size.
     */
    private static void showSurfaces(View view) {
        if (view instanceof SurfaceView) {
            // The cast holds only while the ScreenSurfaceView shadow is in effect for SurfaceView.
            ScreenSurfaceView.Holder holder = (ScreenSurfaceView.Holder) ((SurfaceView) view).getHolder();
            // A null surface means the view gets its surface only once; a width above 0 means it
            // has been laid out.
            if (holder.surface == null && view.isShown() && view.getWidth() > 0) {
                holder.surface = new Surface(new SurfaceTexture(false));
                // The callbacks are copied, so a callback that adds or removes callbacks does not
                // break this loop.
                for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                    callback.surfaceCreated(holder);
                    callback.surfaceChanged(holder, holder.getRequestedFormat(), view.getWidth(), view.getHeight());
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                showSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    public Activity front() {
        return front;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The true flag makes the callbacks hear nested fragments too, so child fragments are also
        // printed.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                    new FragmentManager.FragmentLifecycleCallbacks() {
                        @Override
                        public void onFragmentResumed(FragmentManager fm, Fragment fragment) {
                            System.out.println("  fragment " + fragment.getClass().getSimpleName());
                        }
                    }, true);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        front = activity;
        System.out.println("activity " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
