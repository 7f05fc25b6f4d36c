/*
 * Base activity that sets the shared layout and publishes the most recently created instance
 * through a static reference. It loads user preferences, applies the configured orientation and
 * registers an application-wide lifecycle monitor, unregistering it in onDestroy. Every key
 * release is recorded, and when the last presses spell a fixed volume up/down pattern a debug menu
 * fragment replaces the contents container. Subclasses must supply navigateTo; the progress
 * helpers show or dismiss one modal through the support fragment manager.
 */
package com.lanravo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import com.lanravo.R;
import com.lanravo.fragment.DebugMenuFragment;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.util.ApplicationBackgroundMonitor;
import com.lanravo.util.KeySequence;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.ViewUtils;

/**
 * Common base for Lanravo screens: shared preferences, orientation, a foreground monitor and a
 * debug key sequence.
 */
abstract public class LanravoInternalActivity extends AppCompatActivity {

    /**
     * Overwritten by each newly created subclass instance and cleared only by that same instance
     * in onDestroy, so it can be null between screens.
     */
    private static LanravoInternalActivity mActivity;

    /**
     * Capacity 8 matches the eight-entry pattern that onKeyUp compares against.
     */
    private KeySequence lastKeySequence = new KeySequence(8);
    public LanravoUserPreferences mPrefs;

    private ApplicationBackgroundMonitor backgroundMonitor;

    public static LanravoInternalActivity getActivity() { return mActivity; }

    public <T extends View> T byId(int id) { return ViewUtils.byId(this, id); }

    public <T extends View> T byId(View v, int id) { return ViewUtils.byId(v, id); }

    /**
     * Valid only after onCreate, because the monitor is created there and is null before.
     */
    protected boolean didApplicationComeToForeground() {
        return backgroundMonitor.didApplicationReturnToForeground();
    }

    public void hideProgressModal() {
        ProgressModalDialog.dismiss(getSupportFragmentManager());
    }

    abstract public void navigateTo(Fragment f);

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lanravo_activity);

        // Set after the layout is in place, so code reading getActivity() sees an activity with
        // its content view already set.
        mActivity = this;

        // Initialize Globals
        mPrefs = LanravoUserPreferences.instance(this);

        // Always apply the orientation
        LanravoPreferences.instance(this).applyOrientation(this);

        backgroundMonitor = new ApplicationBackgroundMonitor();
        // Registered on the Application so it observes every activity's lifecycle, not just this
        // one; the matching unregister is in onDestroy.
        getApplication().registerActivityLifecycleCallbacks(backgroundMonitor);
    }

    @Override protected void onDestroy() {
        // Only clear the shared reference if it still points at this instance.
        if(mActivity == this) mActivity = null;
        super.onDestroy();
        // Without this the Application would keep the monitor, and the callbacks would keep
        // running after this activity is gone.
        getApplication().unregisterActivityLifecycleCallbacks(backgroundMonitor);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
        lastKeySequence.addKeyPress(keyCode);
        Integer[] pattern = new Integer[] {
            KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_UP,
            KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN,
            KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN,
            KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN };
        // Checked on every key release, so the menu opens as soon as the eighth matching press
        // arrives; back-stack entry "item" lets back return to the previous contents.
        if(lastKeySequence.equals(pattern)) {
            DebugMenuFragment f = new DebugMenuFragment();
            getSupportFragmentManager().beginTransaction()
                .replace(R.id.contents_container, f, "item")
                .addToBackStack("item").commit();
        }
        // The event reaches the superclass whether or not the pattern matched, so the volume keys
        // keep their normal effect.
        return super.onKeyUp(keyCode, event);
    }

    public void placeholderToast(String message) {
        ViewUtils.placeholderToast(this, message);
    }

    public LanravoUserPreferences prefs() { return mPrefs; }

    public void showProgressModal() {
        ProgressModalDialog.show(getSupportFragmentManager());
    }

    /**
     * A single entry point for callers that hold a boolean, sharing the dialog used by
     * showProgressModal and hideProgressModal.
     */
    public void toggleLoadingIndicator(boolean show) {
        if(show) ProgressModalDialog.show(getSupportFragmentManager());
        else ProgressModalDialog.dismiss(getSupportFragmentManager());
    }
}
