// Stand-in for the replay streaming library's video stream: keeps its settings; nothing is encoded.
package media.stream.core.video;

public class VideoStream {

    private VideoSettings settings;

    public void setVideoSettings(VideoSettings settings) {
        this.settings = settings;
    }

    public VideoSettings getVideoSettings() {
        return settings;
    }
}
