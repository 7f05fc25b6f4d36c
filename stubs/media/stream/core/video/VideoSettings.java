// Stand-in for the replay streaming library's video settings.
package media.stream.core.video;

public class VideoSettings {
    public int width;
    public int height;
    public int frameRate;
    public int bitRate;
}
