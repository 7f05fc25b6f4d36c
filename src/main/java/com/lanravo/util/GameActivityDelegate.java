/*
 * Mirrors a game's view onto an off-screen virtual display and draws that display's frames back
 * onto a SurfaceView in the activity. When recording, it also draws them onto an encoder surface.
 * A single shared instance runs in two modes. In pass-through mode it hands layout calls straight
 * to the activity. Otherwise setContentView builds the view layers, surfaceChanged creates the
 * virtual display and posts GL setup to a handler thread, and each onFrameAvailable callback on
 * that thread blits the newest frame. Lifecycle callbacks move the game view between holders, and
 * they track pause time so recorded timestamps leave out paused spans.
 */
package com.lanravo.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.grafika.gles.EglCore;
import com.android.grafika.gles.FullFrameRect;
import com.android.grafika.gles.GlUtil;
import com.android.grafika.gles.Texture2dProgram;
import com.android.grafika.gles.WindowSurface;
import com.lanravo.LanravoActivityInterface;
import com.lanravo.sync.YojimboSyncBridge;

import java.lang.ref.WeakReference;

public class GameActivityDelegate implements SurfaceTexture.OnFrameAvailableListener, SurfaceHolder.Callback, View.OnLayoutChangeListener
{
    public static final String RECORD_REPLAY_ENABLED = "com.lanravo.sdk.RECORD_REPLAY_ENABLED";

    private static final String TAG = "LanravoActivity";
    /**
     * Refresh rate of the default display, read in createVirtualDisplay; drawFrame uses it to
     * decide whether to thin out encoded frames.
     */
    private double mDisplayFps;

    /**
     * When true, every call is handed straight to the game activity and no virtual display,
     * surface view or recording setup is done.
     */
    private boolean mPassThrough = false;

    /**
     * Count of frames drawn so far; drawFrame uses its low bit to drop every other encoded frame
     * on fast displays.
     */
    private long mFrameNum;
    SurfaceView mSurfaceView;
    private GameInputView mEventForwardingView;
    private ViewGroup mSurfaceViewHolder;
    ViewGroup mGameViewHolder;
    private View mGameView;
    Handler mHandler;
    private SurfaceTexture mVDSurfaceTexture;
    private Surface mVDSurface;
    private int mTextureId;

    EglCore mEglCore;
    WindowSurface
            mEncoderGLSurface;
    WindowSurface mOutputGLSurface;
    private FullFrameRect mFullFrameBlit;
    /**
     * Nanoseconds per display refresh, e.g. round(1e9 / 60) = 16666667 at 60 Hz.
     */
    private long mRefreshPeriodNanos;
    /**
     * Written on the UI thread and read on the handler thread; true only while an output GL
     * surface exists to draw into.
     */
    private volatile boolean mIsDrawing;
    /**
     * Reused for each frame's SurfaceTexture transform so no array is allocated per frame.
     */
    private final float[] mTempMatrix = new float[16];

    VirtualDisplay mVirtualDisplay;
    Surface mRecordingSurface;

    /**
     * Scales raw touch-device coordinates to pixel coordinates on the virtual display; set in
     * createVirtualDisplay.
     */
    Matrix mEventMatrix = new Matrix();
    int mVideoWidth;
    int mVideoHeight;
    private int mPhysicalWidth;
    private int mPhysicalHeight;
    private int   mWidthPixels;
    private int   mHeightPixels;
    /**
     * Total nanoseconds spent paused, subtracted from encoder timestamps so playback skips the
     * paused spans.
     */
    long mPresentationTimeDelta;
    long mPauseTime;

    private IntentFilter mIntentFilter;
    private ReplayBroadcastReceiver mBroadcastReceiver;

    WeakReference<Activity> mGameActivity;
    GamePresentation mGamePresentation;
    /**
     * Set once an encoder surface exists; read on the render thread in drawFrame.
     */
    volatile boolean mIsRecording;
    /**
     * Static, so it holds across activities; while true, pause and resume are forwarded to
     * YojimboSyncBridge.
     */
    private static boolean mIsSyncMatchInProgress = false;
    private static View mSyncOverlayView;

    private static GameActivityDelegate sInstance;

    public static final String START_MATCH_INTENT_EXTRA = "com.lanravo.sdk.START_MATCH";
    public static final String TRANSIENT_ACTIVITY_FLAG = "com.lanravo.sdk.TRANSIENT_ACTIVITY_FLAG";

    private GameActivityDelegate()
    {
    }

    /**
     * Creates the EGL core lazily with the recordable flag and no shared context; resetOpengl
     * nulls it so the next call builds a fresh one.
     */
    private void checkEGLCore()
    {
        if (mEglCore == null)
        {
            mEglCore = new EglCore(null, EglCore.FLAG_RECORDABLE);
        }
    }

    /**
     * Ends the sync-match state: clears the flag that gates the sync callbacks, hides any overlay
     * and drops the overlay's shared instance.
     */
    public static void cleanupSyncMatchState()
    {
        mIsSyncMatchInProgress = false;
        if (mSyncOverlayView != null)
        {
            mSyncOverlayView.setVisibility(View.GONE);
        }
        SyncOverlayView.clearInstance();
    }

    /**
     * Does nothing if a display already exists. A display is created with the default display's
     * real size, oriented so that isWide puts the longer side in width. For example, 1080x1920
     * metrics with isWide true give 1920x1080. mVDSurface may still be null here; setupOpenGL then
     * attaches it with setSurface.
     */
    private void createVirtualDisplay(boolean isWide)
    {
        if (mVirtualDisplay == null)
        {
            DisplayManager dm = (DisplayManager)mGameActivity.get().getSystemService(Context.DISPLAY_SERVICE);

            Display display = dm.getDisplay(Display.DEFAULT_DISPLAY);
            Point size = new Point();
            display.getRealSize(size);
            // Overwritten below by the oriented metrics values.
            mWidthPixels = size.x;
            mHeightPixels = size.y;

            DisplayMetrics metrics = new DisplayMetrics();
            display.getRealMetrics(metrics);
            mDisplayFps = display.getRefreshRate();
            mRefreshPeriodNanos = Math.round(1000000000L / mDisplayFps);

            mPhysicalWidth = mWidthPixels = (isWide ? Math.max(metrics.heightPixels, metrics.widthPixels) : Math.min(metrics.heightPixels, metrics.widthPixels));
            mPhysicalHeight = mHeightPixels = (isWide ? Math.min(metrics.heightPixels, metrics.widthPixels) : Math.max(metrics.heightPixels, metrics.widthPixels));

            // Prefers a touchscreen with motion ranges and falls back to any device with motion
            // ranges; with neither, mEventMatrix is left unchanged.
            int[] deviceIds = InputDevice.getDeviceIds();

            InputDevice inputDevice = setInputDeviceTouchScreen(deviceIds);
            if (inputDevice == null)
            {
                inputDevice = setInputDeviceMotionRange(deviceIds);
            }

            if (inputDevice != null)
            {
                InputDevice.MotionRange xRange, yRange;
                // Pairs the device axes with the display axes: when wide, the axis with the larger
                // maximum becomes X; otherwise the axis with the smaller maximum becomes X.
                if (isWide)
                {
                    if (inputDevice.getMotionRange(MotionEvent.AXIS_X).getMax() > inputDevice.getMotionRange(MotionEvent.AXIS_Y).getMax())
                    {
                        xRange = inputDevice.getMotionRange(MotionEvent.AXIS_X);
                        yRange = inputDevice.getMotionRange(MotionEvent.AXIS_Y);
                    }
                    else
                    {
                        xRange = inputDevice.getMotionRange(MotionEvent.AXIS_Y);
                        yRange = inputDevice.getMotionRange(MotionEvent.AXIS_X);
                    }
                }
                else
                {
                    if (inputDevice.getMotionRange(MotionEvent.AXIS_X).getMax() < inputDevice.getMotionRange(MotionEvent.AXIS_Y).getMax())
                    {
                        xRange = inputDevice.getMotionRange(MotionEvent.AXIS_X);
                        yRange = inputDevice.getMotionRange(MotionEvent.AXIS_Y);
                    }
                    else
                    {
                        xRange = inputDevice.getMotionRange(MotionEvent.AXIS_Y);
                        yRange = inputDevice.getMotionRange(MotionEvent.AXIS_X);
                    }
                }

                // Scale is pixels per device unit, counting max+1 positions; e.g. 1920 pixels over
                // a range with max 1919 gives exactly 1.0.
                float dx = (float)mWidthPixels / (xRange.getMax() + 1.0f);
                float dy = (float)mHeightPixels / (yRange.getMax() + 1.0f);
                mEventMatrix.setScale(dx, dy);
            }

            mVirtualDisplay = dm.createVirtualDisplay("lanravo", mPhysicalWidth, mPhysicalHeight, metrics.densityDpi, mVDSurface,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION | DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY);
        }
    }

    private static void drawExtra(long frameNum, int barWidth, int barHeight, int viewHeight)
    {
        // The rectangle is painted only when bits 29 and 30 of frameNum are not both zero. Because
        // of that, no frame below 2^29 draws anything. The box starts half a bar height from the
        // left and one and a half bar heights below the top. For example, barHeight 40 and
        // viewHeight 1920 give x 20 and y 1860.
        if ((frameNum >> 29) % 4L != 0L)
        {
            GLES20.glClearColor(0.78f, 0.0f, 0.0f, 1.0f);
            GLES20.glEnable(3089);
            GLES20.glScissor(barHeight / 2, viewHeight - (int)(1.5 * barHeight), barWidth, barHeight);
            GLES20.glClear(16384);
            GLES20.glDisable(3089);
        }
    }

    /**
     * Runs on the handler thread. It latches the newest virtual-display frame, blits it to the
     * on-screen surface, and, when recording, blits the same texture and transform to the encoder.
     * Any RuntimeException from the GL steps tears down and rebuilds the whole GL and display
     * chain through resetOpengl.
     */
    private void drawFrame(SurfaceTexture surface)
    {
        long timestamp = surface.getTimestamp();

        int scaledHeight = this.mSurfaceView.getHeight();

        long latchTimeNs = System.nanoTime();
        try
        {
            this.mOutputGLSurface.makeCurrent();

            surface.updateTexImage();
            surface.getTransformMatrix(this.mTempMatrix);

            // The width comes from the virtual display and the height from the SurfaceView's
            // current height, so the frame is stretched to fit the view's height.
            GLES20.glViewport(0, 0, this.mWidthPixels, scaledHeight);
            this.mFullFrameBlit.drawFrame(this.mTextureId, this.mTempMatrix);

            this.mOutputGLSurface.setPresentationTime(surface.getTimestamp());

            boolean textureView = this.mIsRecording;
            if (!this.mOutputGLSurface.swapBuffers())
            {
                GlUtil.checkGlError("swapBuffers");
            }

            // On displays below 48 Hz every frame is encoded; otherwise only odd frame numbers
            // are, so 60 Hz yields 30 encoded frames per second.
            if ((this.mIsRecording) && ((this.mDisplayFps < 48.0D) || ((this.mFrameNum & 0x1) != 0L)) && (this.mEncoderGLSurface != null))
            {
                this.mEncoderGLSurface.makeCurrent();
                GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
                GLES20.glClear(16384);
                GLES20.glViewport(0, 0, this.mVideoWidth, this.mVideoHeight);
                this.mFullFrameBlit.drawFrame(this.mTextureId, this.mTempMatrix);

                // Shifting by the accumulated pause time keeps encoder timestamps continuous; e.g.
                // after a 3 s pause they move back by 3,000,000,000 ns.
                this.mEncoderGLSurface.setPresentationTime(surface.getTimestamp() - this.mPresentationTimeDelta);
                if (!this.mEncoderGLSurface.swapBuffers())
                {
                    GlUtil.checkGlError("swapBuffers");
                }
            }
            this.mFrameNum += 1L;
        }
        catch (RuntimeException e)
        {
            resetOpengl();
        }
    }

    /**
     * Each call replaces the held activity with the one passed in, so the latest caller's activity
     * is the one every other method uses.
     */
    public static synchronized GameActivityDelegate getInstance(Activity activity)
    {
        if (sInstance == null)
        {
            sInstance = new GameActivityDelegate();
        }

        sInstance.mGameActivity = new WeakReference<>(activity);

        return sInstance;
    }

    /**
     * Only the four landscape request values count as landscape; unspecified, sensor and any other
     * value, or no live activity, count as portrait.
     */
    private boolean isPortrait()
    {
        if ((this.mGameActivity == null) || (this.mGameActivity.get() == null))
        {
            return true;
        }

        int orientation = this.mGameActivity.get().getRequestedOrientation();
        switch (orientation)
        {
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                return false;
        }

        return true;
    }

    static boolean isPortraitOrientation()
    {
        // With no instance yet, portrait is assumed.
        return sInstance != null ? sInstance.isPortrait() : true;
    }

    private void resetOpengl()
    {
        // The encoder's EGL surface belongs to the core released below; it is made again on the
        // new core after setup, so recording goes on.
        if (mEncoderGLSurface != null)
        {
            mEncoderGLSurface.releaseEglSurface();
        }
        if (mEglCore != null)
        {
            mEglCore.release();
        }
        mEglCore = null;

        if (mVirtualDisplay != null)
        {
            mVirtualDisplay.release();
        }
        mVirtualDisplay = null;

        mOutputGLSurface = null;
        mFullFrameBlit = null;
        mRecordingSurface = null;

        // Re-initialize.
        ContraUtils.log("REPLAY", "i",
                "createVirtualDisplay: resetOpenGl: mHeightPixels: " + mHeightPixels + " mWidthPixels: "
                        + mWidthPixels);
        // mHeightPixels holds the last SurfaceView height from surfaceChanged, so the new display
        // is wide when that height is below the width.
        createVirtualDisplay(mHeightPixels < mWidthPixels);
        // The output surface, blit and recording fields were nulled above, so setupOpenGL builds a
        // new texture and SurfaceTexture and attaches it to the new display.
        setupOpenGL(mSurfaceView.getHolder().getSurface());
        if (mEncoderGLSurface != null)
        {
            mEncoderGLSurface.recreate(mEglCore);
        }

        // This runs on the render thread, so the focus change is posted to the UI thread.
        this.mGameView.post(new Runnable()
        {
            @Override
            public void run()
            {
                mGameView.requestFocus();
            }
        });
        // Presentation is started again on the UI thread, because the previous virtual display was
        // released.
        this.mSurfaceView.post(new PresentationStarter(this));
    }

    /**
     * Returns the first device in id order that reports any motion range, or null when there is
     * none.
     */
    private InputDevice setInputDeviceMotionRange(int[] deviceIds)
    {
        InputDevice inputDevice;
        for (int id: deviceIds)
        {
            inputDevice = InputDevice.getDevice(id);
            // Verify Motion Range exists in Input Device
            if (inputDevice.getMotionRanges() != null && !inputDevice.getMotionRanges().isEmpty())
            {
                return inputDevice;
            }
        }
        return null;
    }

    /**
     * Returns the first device that has the touchscreen source bit and at least one motion range,
     * logging each device that fails; null when none qualifies.
     */
    private InputDevice setInputDeviceTouchScreen(int[] deviceIds)
    {
        InputDevice inputDevice;
        for (int id: deviceIds)
        {
            inputDevice = InputDevice.getDevice(id);
            // Check for touchscreen source bits and motion ranges
            if ((inputDevice.getSources() & InputDevice.SOURCE_TOUCHSCREEN) != 0
                    && inputDevice.getMotionRanges() != null
                    && !(inputDevice.getMotionRanges().isEmpty()))
            {
                ContraUtils.log("REPLAY", "i",
                        "InputDevice passed TouchScreen and MotionRange Test: " + inputDevice.toString());
                return inputDevice;
            } else
            {
                ContraUtils.log("REPLAY", "i",
                        "InputDevice failed TouchScreen Test: " + inputDevice.toString());
            }
        }
        return null;
    }

    public static void setSyncMatchInProgress()
    {
        mIsSyncMatchInProgress = true;
    }

    /**
     * Each step builds only what is missing, so it is safe to call again after a reset. The output
     * surface is made current before the texture is created, so the texture belongs to that
     * context. Frame callbacks are delivered on mHandler's thread. A pending recording surface is
     * used once: it is wrapped as the encoder surface and then cleared.
     */
    @TargetApi(21)
    final void setupOpenGL(Surface surface)
    {
        checkEGLCore();
        if (this.mOutputGLSurface == null)
        {
            this.mOutputGLSurface = new WindowSurface(this.mEglCore, surface, false);
            this.mOutputGLSurface.makeCurrent();

            this.mIsDrawing = true;
        }

        if (this.mFullFrameBlit == null)
        {
            this.mFullFrameBlit = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));

            this.mTextureId = this.mFullFrameBlit.createTextureObject();

            this.mVDSurfaceTexture = new SurfaceTexture(this.mTextureId);
            // Buffer width is the display-derived width, while height is the physical height fixed
            // at display creation.
            this.mVDSurfaceTexture.setDefaultBufferSize(this.mWidthPixels, this.mPhysicalHeight);
            this.mVDSurfaceTexture.setOnFrameAvailableListener(this, this.mHandler);
            this.mVDSurface = new Surface(this.mVDSurfaceTexture);

            if (this.mVirtualDisplay != null)
            {
                this.mVirtualDisplay.setSurface(this.mVDSurface);
            }
        }

        if (this.mRecordingSurface != null)
        {
            this.mEncoderGLSurface = new WindowSurface(this.mEglCore, this.mRecordingSurface, false);

            this.mRecordingSurface = null;
            this.mIsRecording = true;
        }
    }

    /**
     * In pass-through mode the lookup goes to the activity's own view tree; otherwise it searches
     * the game view holder, which is not in the activity's content.
     */
    public View findViewById(int id)
    {
        if (this.mPassThrough)
        {
            return ((LanravoActivityInterface)this.mGameActivity.get()).findViewByIdInternal(id);
        }
        return this.mGameViewHolder.findViewById(id);
    }

    /**
     * Chooses the mode once per instance: LG models starting with "LG-H9" and releases before
     * Lollipop always pass through. An activity without the transient flag never does. With the
     * flag, only packages whose name contains "appium" pass through. In full mode it listens for
     * two local replay actions and starts the handler thread, which later onCreate calls on the
     * shared instance reuse.
     */
    @TargetApi(20)
    public void onCreate()
    {
        if (!mPassThrough)
        {
            if ((Build.MANUFACTURER.equalsIgnoreCase("LGE")) && (Build.MODEL.startsWith("LG-H9")))
            {
                mPassThrough = true;
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            {
                mPassThrough = true;
            } else if (!(mGameActivity.get().getIntent().getBooleanExtra(TRANSIENT_ACTIVITY_FLAG, false)))
            {
                mPassThrough = false;
            } else if (mGameActivity.get().getPackageName().contains("appium"))
            {
                // Appium packages use pass-through
                mPassThrough = true;
            }

            if (!mPassThrough) {
                mBroadcastReceiver = new ReplayBroadcastReceiver(this, (byte) 0);
                mIntentFilter = new IntentFilter("com.lanravo.replay.recording.new_recording_surface");
                mIntentFilter.addAction("com.lanravo.replay.recording.stop_recording_service");
                LocalBroadcastManager.getInstance(mGameActivity.get().getApplicationContext()).registerReceiver(mBroadcastReceiver, mIntentFilter);

                if (this.mHandler == null) {
                    HandlerThread handlerThread = new HandlerThread("com.lanravo.LanravoActivity");
                    handlerThread.start();
                    this.mHandler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    /**
     * Reads the activity reference to unregister the receiver before nulling it, so the activity
     * must still be reachable here. Releasing the encoder surface also ends recording.
     */
    @TargetApi(21)
    public void onDestroy()
    {
        if (this.mGamePresentation != null)
        {
            this.mGamePresentation.dismiss();
            this.mGamePresentation = null;
        }
        this.mGameViewHolder = null;
        this.mSurfaceView = null;
        this.mEventForwardingView = null;

        LocalBroadcastManager.getInstance(mGameActivity.get()).unregisterReceiver(mBroadcastReceiver);
        if (this.mEncoderGLSurface != null)
        {
            this.mEncoderGLSurface.release();
            this.mEncoderGLSurface = null;
            this.mIsRecording = false;
        }
        this.mGameActivity = null;
    }

    /**
     * Synchronized, so a frame is not drawn while another lifecycle method holding the lock runs.
     * When drawing is off the frame is still latched, so the texture keeps the newest image.
     */
    @Override
    public synchronized void onFrameAvailable(SurfaceTexture surfaceTexture)
    {
        long timestamp = surfaceTexture.getTimestamp();

        if (this.mIsDrawing)
        {
            drawFrame(surfaceTexture);
        }
        else
        {
            surfaceTexture.updateTexImage();
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
    {
        // Keeps the game holder and the input view aligned with the SurfaceView's new vertical
        // bounds.
        this.mGameViewHolder.setTop(top);
        this.mGameViewHolder.setBottom(bottom);

        this.mEventForwardingView.setBottom(bottom);
    }

    /**
     * The pause time is later read by onRestart to measure how long the activity was away.
     */
    public synchronized void onPause()
    {
        mPauseTime = System.nanoTime();
        if (mIsSyncMatchInProgress)
        {
            YojimboSyncBridge.onActivityPaused();
        }
        ContraUtils.log(TAG, "d", "PAUSE");
    }

    @TargetApi(21)
    public void onRestart()
    {
        if (!mPassThrough)
        {
            // For example, pausing at 10 s and restarting at 13 s adds 3,000,000,000 ns to the
            // delta.
            mPresentationTimeDelta += System.nanoTime() - mPauseTime;
            // Moves the game view out of the activity's content and back into the game holder that
            // onStop emptied.
            this.mSurfaceViewHolder.removeView(this.mGameView);
            this.mGameViewHolder.addView(this.mGameView);

            this.mGameView.requestFocus();
        }
    }

    @TargetApi(21)
    public void onResume()
    {
        if (mIsSyncMatchInProgress) {
            YojimboSyncBridge.onActivityResumed();
        }

        ContraUtils.log(TAG, "d", "RESUME");
    }

    public void onStop()
    {
        ContraUtils.log(TAG, "d", "STOP");
        // While stopped, the game view sits directly in the activity's content holder; onRestart
        // moves it back.
        if ((!mPassThrough) && (this.mGameViewHolder != null))
        {
            this.mGameViewHolder.removeView(this.mGameView);
            this.mSurfaceViewHolder.addView(this.mGameView);

            this.mGameView.requestFocus();
        }
    }

    public void setContentView(int id)
    {
        if (this.mPassThrough)
        {
            ((LanravoActivityInterface)this.mGameActivity.get()).setContentViewInternal(id);
        }
        else
        {
            // Inflates with no parent, then builds the same layering as a view passed in directly.
            setContentView(this.mGameActivity.get().getLayoutInflater().inflate(id, null));
        }
    }

    /**
     * In full mode the SurfaceView becomes the activity's content, and the game view is wrapped in
     * a full-size FrameLayout kept outside the activity. A GameInputView is laid over the window
     * to catch input. The sync overlay and analytics start only during a sync match with an
     * analytics status above zero.
     */
    public void setContentView(View view)
    {
        if (this.mPassThrough)
        {
            ((LanravoActivityInterface)this.mGameActivity.get()).setContentViewInternal(view);
        }
        else
        {
            this.mGameView = view;

            // A presentation of an earlier game activity's view gives way, so that this view is
            // presented once its surface is set up.
            if (this.mGamePresentation != null)
            {
                this.mGamePresentation.dismiss();
                this.mGamePresentation = null;
            }

            this.mSurfaceViewHolder = new FrameLayout(this.mGameActivity.get());

            this.mSurfaceView = new SurfaceView(this.mGameActivity.get());
            this.mSurfaceView.getHolder().addCallback(this);

            // -1 is MATCH_PARENT, so both the game holder and the input view fill their parent.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
            FrameLayout gameViewHolder = new FrameLayout(this.mGameActivity.get());
            gameViewHolder.setLayoutParams(params);
            gameViewHolder.addView(view);
            this.mGameViewHolder = gameViewHolder;

            if (mIsSyncMatchInProgress && mGameActivity != null && mGameActivity.get() != null &&
                    (LanravoPreferences.instance().getSyncAnalyticsStatus() > 0))
            {
                mSyncOverlayView = SyncOverlayView.getInstance(mGameActivity.get(), gameViewHolder);
                YojimboSyncBridge.startAnalytics();
            }

            this.mEventForwardingView = new GameInputView(this, this.mGameActivity.get());

            this.mSurfaceViewHolder.addView(this.mSurfaceView);

            ((LanravoActivityInterface)this.mGameActivity.get()).setContentViewInternal(this.mSurfaceViewHolder);
            this.mGameActivity.get().addContentView(this.mEventForwardingView, params);

            this.mEventForwardingView.setScaleY(1.0F);

            // Later size changes of the SurfaceView reach onLayoutChange, which realigns the
            // holders.
            this.mSurfaceView.addOnLayoutChangeListener(this);

            GameUtils.gameIsReady();
        }
    }

    @Override
    @TargetApi(21)
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        this.mHeightPixels = height;

        ContraUtils.log("REPLAY", "i",
                "Surface Changed: width: " + width + " height: " + height);
        if (this.mVirtualDisplay == null)
        {
            ContraUtils.log("REPLAY", "i",
                    "Surface Changed, create display");
            createVirtualDisplay(width > height);
        }
        int[] location = new int[2];
        this.mSurfaceView.getLocationInWindow(location);

        // Moving the input view up by the SurfaceView's window y offset lines its coordinates up
        // with the view's top.
        this.mEventForwardingView.setTranslationY(-location[1]);
        this.mEventForwardingView.setBottom(mEventForwardingView.getTop() + mGameViewHolder.getHeight());

        this.mGameViewHolder.setTop(location[1]);

        this.mHandler.post(new GameSurfaceSetup(this, holder));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        // Drawing is turned off first, so any frame arriving before the releaser runs is only
        // latched; the release is queued behind pending handler work.
        this.mIsDrawing = false;
        this.mHandler.post(new SurfaceReleaser(this));
    }
}
