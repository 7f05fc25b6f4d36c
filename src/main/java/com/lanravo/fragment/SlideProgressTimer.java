package com.lanravo.fragment;

import android.os.CountDownTimer;
import android.widget.ProgressBar;

final class SlideProgressTimer extends CountDownTimer {
	
	private FTUEFragment fragment;
	private ProgressBar progressBar;
	private long durationMillis;
	
	SlideProgressTimer(FTUEFragment fragmentParam, long millisInFuture, long countDownInterval, long durationMillisParam, ProgressBar progressBarParam) {
		// The tick interval is always 10 ms; the countDownInterval argument is ignored.
		super(millisInFuture, 10);
		fragment = fragmentParam;
		durationMillis = durationMillisParam;
		progressBar = progressBarParam;
	}

	@Override
	public final void onFinish() {
		// The intro ends only if slides are still showing and the user has not chosen to
		// sign in.
		if (fragment.mState == FTUEState.SHOWING_SLIDES && !fragment.didSignIn) {
			fragment.finishIntro();
		}
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		// calculate velocity
		double velocity = 1000.0 / durationMillis;

		// calculate next progress value
		double delta = velocity * (durationMillis - millisUntilFinished);
		// Progress runs 0 to 1000 over durationMillis; for example, with a duration of 5000 and
		// 2500 ms left, progress is 500.
		float percent = (float) delta;

		// set the progress on the progress bar
		progressBar.setProgress((int) percent);
	}

}
