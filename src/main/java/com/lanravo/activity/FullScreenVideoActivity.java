/*
 * Plays a remote video full screen and closes when playback ends. showRemoteVideo starts the
 * activity for a result with the URL in the "url" extra. onCreate attaches a MediaController and
 * this activity as the completion listener to the VideoView, then starts playback, and
 * onCompletion finishes the activity.
 */
package com.lanravo.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.lanravo.R;

public class FullScreenVideoActivity extends Activity implements MediaPlayer.OnCompletionListener {
    public static void showRemoteVideo(Activity activity, String url) {
        Intent intent = new Intent(activity, FullScreenVideoActivity.class);
        intent.putExtra("url", url);

        // The caller sees this activity's result under request code 2456 in its own
        // onActivityResult.
        activity.startActivityForResult(intent, 2456);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.lanravo.R.layout.activity_full_screen_video);

        String url = null;
        VideoView videoView = (VideoView) findViewById(R.id.videoView);

        if(getIntent().getExtras() != null){
            url = getIntent().getExtras().getString("url");

            if(url != null){
                MediaController mediaController = new MediaController(this);

                videoView.setMediaController(mediaController);
                videoView.setOnCompletionListener(this);
                videoView.setVideoURI(Uri.parse(url));
                videoView.start();
            }
        }

        // A missing extras bundle and a missing url both leave url null, so this single check
        // throws in either case, after the layout is already set.
        if(url == null){
            throw new IllegalArgumentException("Must set url extra parameter in intent.");
        }
    }
}
