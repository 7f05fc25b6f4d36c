package com.lanravo.example;

import android.os.Bundle;

import com.lanravo.Lanravo;
import com.lanravo.LanravoActivity;
import com.lanravo.activity.UnityGameActivity;

/**
 * The example game built with Unity: its activity is the SDK's Unity host. Opened by the player
 * it launches the SDK, as its start scene does; its scene's LanravoDelegate gets the SDK's
 * messages (the Unity stand-in keeps them for the run) and plays the match. A run plays it where
 * the app's lanravo_is_unity is true and lanravo_game_activity names this activity.
 */
public class ExampleUnityGameActivity extends UnityGameActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate runs first so the Unity host is set up; when the SDK opens this activity
        // for a match, the scene plays it and launch is skipped.
        if (!getIntent().getBooleanExtra(LanravoActivity.START_MATCH_INTENT_EXTRA, false)) {
            Lanravo.launch(this);
        }
    }
}
