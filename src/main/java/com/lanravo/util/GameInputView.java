/*
 * Forwards each input event this view receives to the delegate's game view holder and returns the
 * holder's result, so the holder handles input aimed at this view. Touch events differ from the
 * rest. They are first logged with the default display's rotation and real metrics, then remapped
 * through the delegate's event matrix before they are forwarded. The view keeps no state besides
 * the delegate.
 */
package com.lanravo.util;

import android.app.Activity;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

final class GameInputView extends View {
    private GameActivityDelegate delegate;

    public GameInputView(GameActivityDelegate gameActivityDelegate, Context context) {
        super(context);
        this.delegate = gameActivityDelegate;
    }

    @Override
    public final boolean dispatchDragEvent(DragEvent dragEvent) {
        return this.delegate.mGameViewHolder.dispatchDragEvent(dragEvent);
    }

    @Override
    public final boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
        return this.delegate.mGameViewHolder.dispatchGenericMotionEvent(motionEvent);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        return this.delegate.mGameViewHolder.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final boolean dispatchKeyEventPreIme(KeyEvent keyEvent) {
        return this.delegate.mGameViewHolder.dispatchKeyEventPreIme(keyEvent);
    }

    @Override
    public final boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
        return this.delegate.mGameViewHolder.dispatchKeyShortcutEvent(keyEvent);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Display 0 is the default display; its rotation and full-screen metrics feed only the
        // REPLAY log lines and do not change the dispatched event.
        Display display = ((DisplayManager) ((Activity) this.delegate.mGameActivity.get()).getSystemService("display")).getDisplay(0);
        ContraUtils.log("REPLAY", "i", "dispatchTouchEvent: display orientation: " + display.getRotation());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getRealMetrics(displayMetrics);
        ContraUtils.log("REPLAY", "i", "dispatchTouchEvent: DisplayMetrics: " + displayMetrics.toString());
        ContraUtils.log("REPLAY", "i", "Touch before transform: " + motionEvent.toString());
        // transform changes the event in place, so the holder gets the remapped coordinates and
        // the caller's event object is altered too. For example, a matrix scaling by 0.5 turns a
        // touch at (800, 400) into (400, 200).
        motionEvent.transform(this.delegate.mEventMatrix);
        ContraUtils.log("REPLAY", "i", "Touch after transform: " + motionEvent.toString());
        return this.delegate.mGameViewHolder.dispatchTouchEvent(motionEvent);
    }

    @Override
    public final boolean dispatchTrackballEvent(MotionEvent motionEvent) {
        return this.delegate.mGameViewHolder.dispatchTrackballEvent(motionEvent);
    }

    @Override
    public final boolean dispatchUnhandledMove(View view, int i) {
        return this.delegate.mGameViewHolder.dispatchUnhandledMove(view, i);
    }
}
