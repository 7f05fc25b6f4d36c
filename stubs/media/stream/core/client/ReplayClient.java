// Stand-in for the replay streaming library's server client: records where it would stream; there is no replay server, so nothing is sent.
// Its encoder's input surface is a Surface on a SurfaceTexture of the video's size, handed to the app as the library does; nothing is encoded.
package media.stream.core.client;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Surface;

import media.stream.core.ReplaySession;
import media.stream.core.video.VideoSettings;

public class ReplayClient {

    private ReplaySession session;
    private String login;
    private String password;
    private String host;
    private int port;
    private String path;
    private int transportMode;
    private Surface surface;

    public void setSession(ReplaySession session) {
        this.session = session;
    }

    public void setCredentials(String login, String password) {
        this.login = login;
        this.password = password;
    }

    public void setServerAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTransportMode(int transportMode) {
        this.transportMode = transportMode;
    }

    /** Makes the encoder's input surface and tells the app of it. */
    public void startStream() {
        VideoSettings video = session.getVideoStream().getVideoSettings();
        SurfaceTexture texture = new SurfaceTexture(false);
        texture.setDefaultBufferSize(video.width, video.height);
        surface = new Surface(texture);
        LocalBroadcastManager.getInstance(session.getContext()).sendBroadcast(
                new Intent("com.lanravo.replay.recording.new_recording_surface")
                        .putExtra("surface", surface)
                        .putExtra("surface_size", new Point(video.width, video.height)));
    }

    /** Tells the app that the recording has stopped, and lets the encoder's surface go. */
    public void stop() {
        LocalBroadcastManager.getInstance(session.getContext()).sendBroadcast(
                new Intent("com.lanravo.replay.recording.stop_recording_service"));
        if (surface != null) {
            surface.release();
        }
    }
}
