package com.lanravo.fragment;

final class StartSlideshowRunnable implements Runnable {
	
	private FTUEFragment fragment;

	StartSlideshowRunnable(FTUEFragment fragmentParam) {
		fragment = fragmentParam;
	}

	@Override
	public final void run() {
		
		// start progress bar timer
		fragment.startProgressBarTimer(fragment.mProgressBar, fragment.globalPref);
		
		// start the slide show
		fragment.mSlideFragment.startSlideShow();
	}

}
