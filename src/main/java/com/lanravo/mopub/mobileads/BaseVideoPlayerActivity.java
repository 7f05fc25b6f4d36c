package com.lanravo.mopub.mobileads;

import android.app.Activity;

/**
 * Base of the activities that play an interstitial's video full screen; the intro screen
 * recognizes the ad's player by this type to lay its own controls over it.
 */
public abstract class BaseVideoPlayerActivity extends Activity {
}
