// Stand-in for the Unity engine's host activity: a plain activity, the game engine is not here.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
