package com.lanravo.example;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * A SurfaceView on the device's screen: its holder hands out the surface that the device gave the
 * view (ExampleDevice), and none before.
 */
@Implements(SurfaceView.class)
public class ScreenSurfaceView extends ShadowSurfaceView {

    /**
     * There is one holder per view, so the surface ExampleDevice sets stays with that view.
     */
    private final Holder holder = new Holder();

    /**
     * This replaces SurfaceView.getHolder only where the shadow is configured for the run.
     */
    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    /** The same for a VideoView, whose own code then plays on that surface. */
    @Implements(VideoView.class)
    public static class Video extends ScreenSurfaceView {
    }

    /** The view's holder, with the surface of the screen once the device has given it. */
    public static final class Holder extends FakeSurfaceHolder {
        /**
         * Left package-private so ExampleDevice can set it; it is null until then, so getSurface
         * gives null before the view is shown.
         */
        Surface surface;

        @Override
        public Surface getSurface() {
            return surface;
        }
    }
}
