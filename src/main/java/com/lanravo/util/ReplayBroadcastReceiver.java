/*
 * Receives replay recording broadcasts and hands the work to the delegate's handler. A new-surface
 * action posts NewSurfaceHandler. A stop action is acted on only while recording; it clears the
 * flag at once and posts ReplayStopHandler.
 */
package com.lanravo.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ReplayBroadcastReceiver extends BroadcastReceiver {
    final GameActivityDelegate delegate;

    private ReplayBroadcastReceiver(GameActivityDelegate gameActivityDelegate) {
        this.delegate = gameActivityDelegate;
    }

    ReplayBroadcastReceiver(GameActivityDelegate gameActivityDelegate, byte b) {
        this(gameActivityDelegate);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.lanravo.replay.recording.new_recording_surface")) {
            this.delegate.mHandler.post(new NewSurfaceHandler(this, intent));
        } else if (intent.getAction().equals("com.lanravo.replay.recording.stop_recording_service") && this.delegate.mIsRecording) {
            this.delegate.mIsRecording = false;
            this.delegate.mHandler.post(new ReplayStopHandler(this));
        }
    }
}
