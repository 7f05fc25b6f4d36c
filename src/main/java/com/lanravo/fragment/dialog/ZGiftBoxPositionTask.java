/*
 * Converts the gift box, start and stop rectangles from window coordinates into coordinates
 * relative to mFrame, logs the box, then starts the animation.
 */
package com.lanravo.fragment.dialog;

import com.lanravo.util.ContraUtils;

final class ZGiftBoxPositionTask implements Runnable {
    private ZGiftAnimationDialog dialog;

    ZGiftBoxPositionTask(ZGiftAnimationDialog d) {
        this.dialog = d;
    }

    @Override
    public void run() {
        int[] coords = new int[2];
        this.dialog.mFrame.getLocationInWindow(coords);
        // Offsets change the rects in place, so running this twice would shift them twice; for
        // example, a frame at window y 75 turns a box top of 300 into 225.
        this.dialog.mGiftBox.offset(-coords[0], -coords[1]);
        this.dialog.mStartPos.offset(-coords[0], -coords[1]);
        this.dialog.mStopPos.offset(-coords[0], -coords[1]);
        ContraUtils.log(getClass().getSimpleName(), "d", String.format("Gift Box: [%dx%d] (%d, %d)", Integer.valueOf(this.dialog.mGiftBox.width()), Integer.valueOf(this.dialog.mGiftBox.height()), Integer.valueOf(this.dialog.mGiftBox.left), Integer.valueOf(this.dialog.mGiftBox.top)));
        this.dialog.animate();
    }
}
