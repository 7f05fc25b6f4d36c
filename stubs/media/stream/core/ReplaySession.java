// Stand-in for the replay streaming library's session: the modes, source and video stream it was built with; nothing is encoded.
package media.stream.core;

import android.content.Context;

import media.stream.core.video.VideoStream;
import media.stream.core.video.source.ReplayVideoSource;

public class ReplaySession {

    final Context context;
    final int audioMode;
    final int videoMode;
    final int streamMode;
    final ReplayVideoSource videoSource;
    private final VideoStream videoStream = new VideoStream();

    ReplaySession(Context context, int audioMode, int videoMode, int streamMode, ReplayVideoSource videoSource) {
        this.context = context;
        this.audioMode = audioMode;
        this.videoMode = videoMode;
        this.streamMode = streamMode;
        this.videoSource = videoSource;
    }

    public Context getContext() {
        return context;
    }

    public VideoStream getVideoStream() {
        return videoStream;
    }
}
