package com.lanravo.util;

import android.media.MediaPlayer;

/**
 * A MediaPlayer that also keeps its video address, whether it has been prepared and whether its
 * video is shown full screen.
 */
public class MyMediaPlayer extends MediaPlayer {
    private String videoURI;
    private boolean prepared;
    private boolean fullScreen;

    public String getVideoURI() {
        return videoURI;
    }

    public void setVideoURI(String videoURI) {
        this.videoURI = videoURI;
    }

    public void setIsPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }
}
