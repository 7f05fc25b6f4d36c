/*
 * NativeActivity subclass that routes lifecycle callbacks and content views through a
 * GameActivityDelegate. setContentView first attaches the view to the activity itself, then posts
 * a zero-delay task that detaches it and hands it to the delegate, so mContentView is moved after
 * the current message finishes. findViewById falls back to that view when the activity's own
 * lookup misses, while the Internal methods reach the plain NativeActivity behaviour. onCreate
 * must run before the other lifecycle methods, because it creates the delegate they dereference.
 */
package com.lanravo;

import android.app.NativeActivity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.lanravo.util.GameActivityDelegate;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;

public class LanravoNativeActivity extends NativeActivity implements LanravoActivityInterface {

    public static final String START_MATCH_INTENT_EXTRA = "com.lanravo.sdk.START_MATCH";

    GameActivityDelegate mGameActivityDelegate;
    private View mContentView;

    /**
     * Detaches mContentView from the parent that setContentView gave it before passing it to the
     * delegate, since a view can have only one parent.
     */
    final void postSetContentView() {
        ((ViewGroup)mContentView.getParent()).removeView(mContentView);
        mGameActivityDelegate.setContentView(mContentView);
    }

    @Override
    public View findViewById(int id) {
        View view = super.findViewById(id);

        if (null == view) {
            // A miss in the activity's window is retried in mContentView's own subtree; before any
            // setContentView call mContentView is still null.
            view = mContentView.findViewById(id);
        }

        return view;
    }

    @Override
    public View findViewByIdInternal(int id) {
        return super.findViewById(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both preference singletons are initialised with the application context before the
        // delegate is created.
        LanravoPreferences.instance(getApplicationContext());
        LanravoUserPreferences.instance(getApplicationContext());

        mGameActivityDelegate = GameActivityDelegate.getInstance(this);
        mGameActivityDelegate.onCreate();

        super.onCreate(savedInstanceState);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        mGameActivityDelegate.onDestroy();
        mGameActivityDelegate = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mGameActivityDelegate.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mGameActivityDelegate.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGameActivityDelegate.onResume();
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        mContentView = view;
        super.setContentView(mContentView);
        mContentView.invalidate();
        new Handler().postDelayed(new NativeActivityPostContentViewRunnable(this), 0);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        setContentView(view);
    }

    @Override
    public void setContentViewInternal(int layoutResID) {
        // Sets the content view directly on the activity, bypassing the delegate.
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentViewInternal(View view) {
        // Sets the content view directly on the activity, bypassing the delegate.
        super.setContentView(view);
    }

}
