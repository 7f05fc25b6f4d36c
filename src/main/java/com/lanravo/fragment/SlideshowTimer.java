package com.lanravo.fragment;

import android.os.CountDownTimer;

import com.lanravo.tracking.CognitoTrackManager;

final class SlideshowTimer extends CountDownTimer {

	private FTUESlideFragment fragment;
	private int totalDurationMillis;
	private float msPerSlide;

	SlideshowTimer(FTUESlideFragment fragmentParam, long millisInFuture, long countDownInterval, int totalDurationMillisParam, float msPerSlideParam) {
		// The tick interval is always 10 ms, whatever countDownInterval is passed.
		super(millisInFuture, 10);

		fragment = fragmentParam;
		totalDurationMillis = totalDurationMillisParam;
		msPerSlide = msPerSlideParam;
	}

	@Override
	public final void onFinish() {
		CognitoTrackManager.instance(fragment.getContext()).trackEvent("LANRAVO_INTRO_SLIDESHOW_COMPLETE");
		// Assumes the parent reference is still held and is an FTUEFragment; otherwise this
		// throws.
		FTUEFragment ftueFragment = (FTUEFragment) fragment.parentFragment.get();
		ftueFragment.finishIntro();
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		// calculate the position to move to
		int millisSinceStart = totalDurationMillis - (int) millisUntilFinished;
		// For example, with 3000 ms per slide and 7000 ms elapsed, floor(2.33) gives slide 2.
		int position = (int) Math.floor(millisSinceStart / msPerSlide);

		// don't let the position move beyond the size of our adapters
		position = Math.min(position, 2);

		// calculate velocity
		double velocity = 1000.0 / totalDurationMillis;

		// calculate next progress value
		double delta = velocity * millisSinceStart;
		// Progress runs 0 to 1000 over totalDurationMillis.
		float percent = (float) delta;

		// set the progress on the progress bar
		fragment.mProgressBar.setProgress((int) percent);

		// only animate to position if we're not already there
		if (fragment.mImageSlideshowViewPager.getCurrentItem() != position) {
			// move to position with animation
			fragment.mImageSlideshowViewPager.setCurrentItem(position, true);
		}
	}

}
