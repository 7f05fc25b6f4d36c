// Stand-in for the Unity engine's host activity: the game engine is not here. As the engine's host
// does, it sets the player's view as its content (a plain view that draws nothing); the player runs
// in the activity created last.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

/**
 * Unlike Unity's host activity, this one passes no pause, resume or quit on to the player.
 */
public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
        setContentView(new UnityPlayer(this));
    }
}
