/*
 * Starts replay recording for a match on a background thread and stops it again. It keeps the
 * client, session and video source in static fields shared across calls. startReplay does nothing
 * while a client is recorded, or below API 21. It decides whether to record from the match's flag,
 * which the stored recording setting can override, and posts a ReplayRecordingTask to a single
 * lazily made handler thread. stopReplay stops any client and always clears all three fields, and
 * it is also the cleanup path when startReplay fails.
 */
package com.lanravo.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.lanravo.model.Match;
import com.lanravo.model.ReplaySettings;
import com.lanravo.model.Tournament;

import media.stream.core.ReplaySession;
import media.stream.core.client.ReplayClient;
import media.stream.core.video.source.ReplayVideoSource;

public class ReplayUtil {

    /**
     * The handler and its looper thread are made once and reused for every later recording;
     * stopReplay leaves them running.
     */
    private static Handler mHandler;
    private static Activity mGameActivity;
    private static final String TAG = "ReplayUtil";
    static ReplayClient mClient = null;
    static ReplaySession mSession = null;
    static ReplayVideoSource mVideoSource = null;

    public static void startReplay(Activity activity, Match match, Tournament tournament) {
        // While mClient is non-null, later calls return at once, so a new recording needs
        // stopReplay first.
        if (mClient != null) {
            ContraUtils.log(TAG, "i", "Replay was already started");
            return;
        }
        Context context = activity.getApplicationContext();
        if (Build.VERSION.SDK_INT < 21) {
            ContraUtils.log(TAG, "i", "OS version does not support streaming");
            return;
        }
        try {
            LanravoPreferences lanravoPreferences = LanravoPreferences.instance(activity.getApplicationContext());
            LanravoUserPreferences lanravoUserPreferences = LanravoUserPreferences.instance(activity.getApplicationContext());

            ReplaySettings replaySettings = lanravoPreferences.getReplaySettings();
            boolean shouldRecordGame = match.getRecordReplay();

            // "alwaysOn" and "alwaysOff" override the match's flag, and any other value, null
            // included, keeps it. A null match already fails when its flag is read, above, and
            // ends in the catch block.
            String replayRecordingSetting = lanravoPreferences.getReplayRecordingSetting();
            if ("alwaysOn".equals(replayRecordingSetting)) {
                shouldRecordGame = true;
            } else if ("alwaysOff".equals(replayRecordingSetting)) {
                shouldRecordGame = false;
            }

            if (replaySettings != null && tournament != null && match != null && shouldRecordGame) {
                if (mHandler == null) {
                    final HandlerThread thread = new HandlerThread("com.lanravo.sdk.replays");
                    thread.start();
                    mHandler = new Handler(thread.getLooper());
                }
                ReplayRecordingTask recordingTask = new ReplayRecordingTask(match, lanravoUserPreferences, context, activity, replaySettings);
                // The task runs on the replay thread, so startReplay returns before recording
                // begins.
                mHandler.post(recordingTask);
            }
        } catch (Exception ex) {
            ContraUtils.log(TAG, "e", ex, "Could not start replay");
            // Any failure while setting up clears the shared fields, so a later call is not
            // blocked.
            stopReplay();
        }
    }

    public static void stopReplay() {
        try {
            if (mClient != null) {
                mClient.stop();
            }
        } catch (Exception ex) {
            ContraUtils.log(TAG, "e", ex, "Could not stop replay");
        } finally {
            // The fields are cleared in finally, so even a stop() that throws leaves no stale
            // client blocking startReplay.
            mClient = null;
            mSession = null;
            mVideoSource = null;
        }
    }
}
