/*
 * Finishes a recording stop on the delegate's handler. Under the delegate's lock it zeroes the
 * pause and presentation-time offsets, releases the encoder surface and nulls it, so a second run
 * releases nothing.
 */
package com.lanravo.util;

final class ReplayStopHandler implements Runnable {
    private ReplayBroadcastReceiver receiver;

    ReplayStopHandler(ReplayBroadcastReceiver replayBroadcastReceiver) {
        this.receiver = replayBroadcastReceiver;
    }

    @Override
    public final void run() {
        synchronized (this.receiver.delegate) {
            this.receiver.delegate.mPauseTime = 0;
            this.receiver.delegate.mPresentationTimeDelta = 0;
            if (this.receiver.delegate.mEncoderGLSurface != null) {
                this.receiver.delegate.mEncoderGLSurface.release();
            }
            this.receiver.delegate.mEncoderGLSurface = null;
        }
    }
}
