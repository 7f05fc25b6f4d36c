/*
 * Posted by LanravoNativeActivity.setContentView with zero delay, this runs postSetContentView
 * once the current handler message has finished.
 */
package com.lanravo;

final class NativeActivityPostContentViewRunnable implements Runnable {
    private LanravoNativeActivity activity;

    NativeActivityPostContentViewRunnable(LanravoNativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.postSetContentView();
    }
}
