/*
 * Starts streaming a replay of the user's match. It finds the user's player, creates a replay
 * video source, and picks a video size whose short side is 384 pixels and whose long side follows
 * the screen's aspect ratio. It then builds a video-only stream session, configures a ReplayClient
 * from the replay settings and starts the stream. The source, session and client are kept in
 * ReplayUtil's static fields. If starting fails, the client field is reset to null.
 */
package com.lanravo.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.lanravo.context.LanravoContext;
import com.lanravo.model.Match;
import com.lanravo.model.Player;
import com.lanravo.model.ReplaySettings;

import media.stream.core.StreamSessionBuilder;
import media.stream.core.client.ReplayClient;
import media.stream.core.video.VideoSettings;
import media.stream.core.video.source.ReplayVideoSource;

final class ReplayRecordingTask implements Runnable {
    private Activity activity;
    private Context context;
    private Match match;
    private LanravoUserPreferences preferences;
    private ReplaySettings settings;

    ReplayRecordingTask(Match match, LanravoUserPreferences lanravoUserPreferences, Context context, Activity activity, ReplaySettings replaySettings) {
        this.match = match;
        this.preferences = lanravoUserPreferences;
        this.context = context;
        this.activity = activity;
        this.settings = replaySettings;
    }

    @Override
    public final void run() {
        Player playerByUser = this.match.getPlayerByUser(this.preferences.getUser());
        // Without a matching player there is no id for the stream path, so nothing is created.
        if (playerByUser == null) {
            ContraUtils.log("ReplayUtil", "e", "Could not find player in tournament");
            return;
        }
        Context context = this.context;
        LanravoContext.getReplayResultCode();
        LanravoContext.getReplayResultData();
        ReplayUtil.mVideoSource = new ReplayVideoSource(context);
        VideoSettings videoSettings = new VideoSettings();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // size holds the longer screen side and shortSide the shorter one.
        int size = displayMetrics.heightPixels > displayMetrics.widthPixels ? displayMetrics.heightPixels : displayMetrics.widthPixels;
        int shortSide = displayMetrics.heightPixels > displayMetrics.widthPixels ? displayMetrics.widthPixels : displayMetrics.heightPixels;
        // Scale the long side so that the short side becomes 384 pixels
        double scale = 384.0d / ((double) shortSide);
        // Example: on a 1080x1920 screen the scale is 384/1080, so 1920 becomes 682 after
        // truncation and 688 after rounding to a multiple of 16.
        int scaledLength = (int) (((double) size) * scale);
        scaledLength = ((int) Math.round(((double) scaledLength) / 16.0d)) << 4;
        // Always evaluates to 384, the target short side.
        int baseLength = ((int) Math.round(24.0d)) << 4;
        boolean isPortraitOrientation = GameActivityDelegate.isPortraitOrientation();
        // Portrait puts the smaller length in width and the larger in height, and landscape does
        // the reverse. So a 1080x1920 screen yields 384x688 in portrait and 688x384 in landscape.
        int width = isPortraitOrientation ? Math.min(baseLength, scaledLength) : Math.max(baseLength, scaledLength);
        videoSettings.width = width;
        if (isPortraitOrientation) {
            size = Math.max(baseLength, scaledLength);
        } else {
            size = Math.min(baseLength, scaledLength);
        }
        videoSettings.height = size;
        videoSettings.frameRate = this.settings.getFrameRate();
        videoSettings.bitRate = this.settings.getBitRate();
        ReplayUtil.mSession = StreamSessionBuilder.getInstance().setContext(this.activity.getApplicationContext()).setAudioMode(0).setVideoMode(1).setStreamMode(1).setVideoSource(ReplayUtil.mVideoSource).build();
        ReplayUtil.mSession.getVideoStream().setVideoSettings(videoSettings);
        try {
            ReplayUtil.mClient = new ReplayClient();
            ReplayUtil.mClient.setSession(ReplayUtil.mSession);
            ReplayUtil.mClient.setCredentials(this.settings.getLogin(), this.settings.getPassword());
            // A non-numeric port throws NumberFormatException, a RuntimeException, so it is caught
            // below and the client is dropped.
            ReplayUtil.mClient.setServerAddress(this.settings.getHost(), Integer.parseInt(this.settings.getPort()));
            // The path is the application name, then the player's id, each prefixed by a slash.
            ReplayUtil.mClient.setPath("/" + this.settings.getApplicationName() + "/" + playerByUser.getId());
            // Any protocol other than exactly "udp" selects transport mode 1.
            ReplayUtil.mClient.setTransportMode("udp".equals(this.settings.getNetworkProtocol()) ? 0 : 1);
            ReplayUtil.mClient.startStream();
        } catch (RuntimeException e) {
            ContraUtils.log("ReplayUtil", "e", "Could not start replay stream: " + e.getMessage());
            ReplayUtil.mClient = null;
        }
    }
}
