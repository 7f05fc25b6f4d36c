/*
 * Runs on the UI thread after the ad timeout and launches the slide fragment only if it is not
 * already loaded, so the slides are not started twice.
 */
package com.lanravo.fragment;

final class AdTimeoutRunnable implements Runnable {

	private AdTimeoutTask task;

	AdTimeoutRunnable(AdTimeoutTask taskParam) {
		task = taskParam;
	}

	@Override
	public final void run() {
		if (!task.fragment.slideFragmentLoaded) {
			task.fragment.launchSlideFragment();
		}
	}

}
