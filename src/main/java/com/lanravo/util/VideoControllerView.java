package com.lanravo.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Play/pause, seek bar, time and full-screen controls shown over a video for a few seconds.
 */
public class VideoControllerView extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private static final int SHOW_MILLIS = 3000;
    private static final int PROGRESS_MAX = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageButton pauseButton;
    private final ImageButton fullScreenButton;
    private final SeekBar progress;
    private final TextView time;
    private MediaPlayerControl player;
    private ViewGroup anchor;
    private boolean showing;

    private final Runnable hider = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            if (showing && player != null) {
                updateProgress();
                handler.postDelayed(this, 500);
            }
        }
    };

    public VideoControllerView(Context context) {
        super(context);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xCC000000);
        pauseButton = new ImageButton(context);
        pauseButton.setOnClickListener(this);
        progress = new SeekBar(context);
        progress.setMax(PROGRESS_MAX);
        progress.setOnSeekBarChangeListener(this);
        time = new TextView(context);
        time.setTextColor(0xFFFFFFFF);
        fullScreenButton = new ImageButton(context);
        fullScreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        fullScreenButton.setOnClickListener(this);
        bar.addView(pauseButton);
        bar.addView(progress, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(time);
        bar.addView(fullScreenButton);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
        updateButtons();
    }

    /**
     * The view the controls are laid over when shown.
     */
    public void setAnchorView(ViewGroup view) {
        this.anchor = view;
    }

    /**
     * Shows the controls over the anchor view for three seconds.
     */
    public void show() {
        if (anchor == null || player == null) {
            return;
        }
        if (!showing) {
            anchor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            showing = true;
        }
        updateButtons();
        handler.removeCallbacks(updater);
        handler.post(updater);
        handler.removeCallbacks(hider);
        handler.postDelayed(hider, SHOW_MILLIS);
    }

    public void hide() {
        if (showing && anchor != null) {
            anchor.removeView(this);
        }
        showing = false;
        handler.removeCallbacks(updater);
        handler.removeCallbacks(hider);
    }

    private void updateButtons() {
        if (player != null) {
            pauseButton.setImageResource(player.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
            pauseButton.setEnabled(player.canPause());
            progress.setEnabled(player.canSeekBackward() || player.canSeekForward());
        }
    }

    private void updateProgress() {
        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        if (duration > 0) {
            progress.setProgress((int) (PROGRESS_MAX * (long) position / duration));
        }
        progress.setSecondaryProgress(player.getBufferPercentage() * PROGRESS_MAX / 100);
        time.setText(formatTime(position) + " / " + formatTime(duration));
    }

    static String formatTime(int millis) {
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onClick(View view) {
        if (player == null) {
            return;
        }
        if (view == pauseButton) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
        } else if (view == fullScreenButton) {
            player.toggleFullScreen();
        }
        show();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        if (fromUser && player != null) {
            player.seekTo((int) ((long) player.getDuration() * value / PROGRESS_MAX));
            show();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(hider);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        show();
    }

    /**
     * The player the controls drive.
     */
    public interface MediaPlayerControl {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int position);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();

        boolean isFullScreen();

        void toggleFullScreen();
    }
}
