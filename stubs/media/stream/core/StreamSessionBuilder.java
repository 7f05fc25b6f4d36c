// Stand-in for the replay streaming library's session builder: builds a session from what it is handed.
package media.stream.core;

import android.content.Context;

import media.stream.core.video.source.ReplayVideoSource;

public final class StreamSessionBuilder {

    private static final StreamSessionBuilder INSTANCE = new StreamSessionBuilder();

    private Context context;
    private int audioMode;
    private int videoMode;
    private int streamMode;
    private ReplayVideoSource videoSource;

    private StreamSessionBuilder() {
    }

    public static StreamSessionBuilder getInstance() {
        return INSTANCE;
    }

    public synchronized StreamSessionBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public synchronized StreamSessionBuilder setAudioMode(int audioMode) {
        this.audioMode = audioMode;
        return this;
    }

    public synchronized StreamSessionBuilder setVideoMode(int videoMode) {
        this.videoMode = videoMode;
        return this;
    }

    public synchronized StreamSessionBuilder setStreamMode(int streamMode) {
        this.streamMode = streamMode;
        return this;
    }

    public synchronized StreamSessionBuilder setVideoSource(ReplayVideoSource videoSource) {
        this.videoSource = videoSource;
        return this;
    }

    public synchronized ReplaySession build() {
        return new ReplaySession(context, audioMode, videoMode, streamMode, videoSource);
    }
}
