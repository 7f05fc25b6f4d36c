/*
 * Applies a new recording surface from a broadcast intent to the delegate. It derives a video size
 * from the on-screen view's aspect ratio. When an EGL core exists, it wraps the surface for
 * encoding and marks recording as active.
 */
package com.lanravo.util;

import android.content.Intent;
import android.graphics.Point;
import android.view.Surface;
import com.android.grafika.gles.WindowSurface;

final class NewSurfaceHandler implements Runnable {
    private Intent intent;
    private ReplayBroadcastReceiver receiver;

    NewSurfaceHandler(ReplayBroadcastReceiver replayBroadcastReceiver, Intent intent) {
        this.receiver = replayBroadcastReceiver;
        this.intent = intent;
    }

    @Override
    public final void run() {
        try {
            this.receiver.delegate.mRecordingSurface = (Surface) this.intent.getParcelableExtra("surface");
            Point point = (Point) this.intent.getParcelableExtra("surface_size");
            // The supplied height is replaced by one computed from the width and the view's aspect
            // ratio. For example, width 720 on a 1080x2340 view gives 1560, which the next step
            // rounds to 1568.
            point.y = (int) ((((double) point.x) * ((double) this.receiver.delegate.mSurfaceView.getHeight())) / ((double) this.receiver.delegate.mSurfaceView.getWidth()));
            // Round the height to a multiple of 16
            point.y = ((int) Math.round(((double) point.y) / 16.0d)) << 4;
            this.receiver.delegate.mVideoWidth = point.x;
            this.receiver.delegate.mVideoHeight = point.y;
            // Without an EGL core, the surface stays in mRecordingSurface and recording is not
            // started.
            if (this.receiver.delegate.mEglCore != null) {
                this.receiver.delegate.mEncoderGLSurface = new WindowSurface(this.receiver.delegate.mEglCore, this.receiver.delegate.mRecordingSurface, false);
                this.receiver.delegate.mRecordingSurface = null;
                this.receiver.delegate.mIsRecording = true;
            }
        } catch (RuntimeException e) {
            // A missing surface_size extra throws a NullPointerException, which is caught here and
            // logged.
            ContraUtils.log("LanravoActivity", "e", e, "starting a replay recording");
        }
    }
}
