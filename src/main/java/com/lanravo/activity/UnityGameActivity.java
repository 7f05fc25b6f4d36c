/*
 * Unity player activity that routes its lifecycle and view calls through a GameActivityDelegate.
 * onCreate obtains the delegate and runs its onCreate before the Unity superclass initialises.
 * Later lifecycle callbacks run the superclass first and then the delegate, and onDestroy releases
 * the delegate. The public setContentView and findViewById overloads go to the delegate, while the
 * Internal variants call the superclass directly and so bypass that redirection. Only the first
 * gain of window focus reaches the superclass.
 */
package com.lanravo.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.lanravo.LanravoActivityInterface;
import com.lanravo.util.GameActivityDelegate;
import com.unity3d.player.UnityPlayerActivity;

public class UnityGameActivity extends UnityPlayerActivity implements LanravoActivityInterface {


    GameActivityDelegate mGameActivityDelegate;
    boolean mSetHasFocus;
    @Override protected void onCreate(Bundle savedInstanceState) {
        // Must precede super.onCreate: the overridden setContentView and findViewById dereference
        // the delegate and would throw if called during superclass setup.
        mGameActivityDelegate = GameActivityDelegate.getInstance(this);
        mGameActivityDelegate.onCreate();
        super.onCreate(savedInstanceState);
    }
    @Override protected void onRestart() { super.onRestart(); mGameActivityDelegate.onRestart(); }
    @Override protected void onResume() { super.onResume(); mGameActivityDelegate.onResume(); }
    @Override protected void onPause() { super.onPause(); mGameActivityDelegate.onPause(); }
    @Override protected void onStop() { super.onStop(); mGameActivityDelegate.onStop(); }
    @Override public void onBackPressed() { super.onBackPressed(); }

    @Override public void onWindowFocusChanged(boolean hasFocus) {
        // Later focus changes, including focus loss, are swallowed, so the superclass sees exactly
        // one hasFocus=true event per instance.
        if(hasFocus && !mSetHasFocus) {
            mSetHasFocus = true;
            super.onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * These input overrides only defer to the Unity superclass and add no behaviour of their own.
     */
    @Override public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        mGameActivityDelegate.onDestroy();
        // After this, any setContentView or findViewById call on this instance would dereference
        // null.
        mGameActivityDelegate = null;
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override public boolean onGenericMotionEvent(MotionEvent event) {
        return super.onGenericMotionEvent(event);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    // Implementations that will ensure that loaded in resources
    // are done so via the Game-Activity and not the Activity
    @Override public void setContentView(int layoutResID) {
        // Layout inflation goes through the delegate instead of the activity, which the comment
        // above states as the intent.
        mGameActivityDelegate.setContentView(layoutResID);
    }
    @Override public void setContentView(View view) { mGameActivityDelegate.setContentView(view); }

    @Override public View findViewById(int id) { return mGameActivityDelegate.findViewById(id); }

    //The internal versions for the game activity delegate
    @Override public void setContentViewInternal(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override public void setContentViewInternal(View view) { super.setContentView(view); }

    /**
     * Reaches the real Activity lookup; calling the public findViewById from the delegate instead
     * would route straight back to the delegate.
     */
    @Override public View findViewByIdInternal(int id) { return super.findViewById(id); }
}
