/*
 * Shows the delegate's game view holder on a secondary display and sends that window's key input
 * back to the game activity. onCreate moves the holder into the presentation and sizes it to the
 * on-screen surface view. The key handlers forward to the activity and always return true, so the
 * presentation consumes every key.
 */
package com.lanravo.util;

import android.app.Activity;
import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

final class GamePresentation extends Presentation {
    private GameActivityDelegate delegate;

    public GamePresentation(GameActivityDelegate gameActivityDelegate, Context context, Display display) {
        super(context, display);
        this.delegate = gameActivityDelegate;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        ((Activity) this.delegate.mGameActivity.get()).dispatchKeyEvent(keyEvent);
        return true;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // A view can have only one parent, so the holder is detached from its current ViewGroup
        // first; otherwise setContentView would throw.
        ViewParent parent = this.delegate.mGameViewHolder.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this.delegate.mGameViewHolder);
        }
        setContentView(this.delegate.mGameViewHolder);
        this.delegate.mGameViewHolder.setTop(0);
        this.delegate.mGameViewHolder.setBottom(this.delegate.mSurfaceView.getHeight());
        this.delegate.mGameViewHolder.setRight(this.delegate.mSurfaceView.getWidth());
        // Not cancelable, so Back cannot dismiss the presentation.
        setCancelable(false);
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        ((Activity) this.delegate.mGameActivity.get()).onKeyDown(i, keyEvent);
        return true;
    }

    @Override
    public final boolean onKeyUp(int i, KeyEvent keyEvent) {
        ((Activity) this.delegate.mGameActivity.get()).onKeyUp(i, keyEvent);
        return true;
    }
}
