/*
 * Runs as a TimerTask when the first-run video time runs out: it clears the fragment's timer
 * reference, records that the intro has been seen and starts WelcomeActivity for a result, flagged
 * as coming back from the intro.
 */
package com.lanravo.fragment;

import android.app.Activity;
import android.content.Intent;

import com.lanravo.activity.WelcomeActivity;

import java.util.TimerTask;

final class VideoTimeoutTask extends TimerTask {
	
	private FTUEFragment fragment;
	private Activity activity;
	
	VideoTimeoutTask(FTUEFragment fragmentParam, Activity activityParam) {
		fragment = fragmentParam;
		activity = activityParam;
	}

	@Override
	public final void run() {
		fragment.mVideoTimer = null;
		fragment.mPrefs.setHasSeenFTUEIntro(true);
		Intent intent = new Intent(activity, WelcomeActivity.class);
		intent.putExtra("IS_BACK_FROM_FTUE", true);
		activity.startActivityForResult(intent, 2455);
	}

}
