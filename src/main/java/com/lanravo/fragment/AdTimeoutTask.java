/*
 * Runs as a TimerTask on the timer's thread when the first-run ad takes too long: it clears the
 * fragment's pending task reference, then posts the slide launch to the UI thread through
 * AdTimeoutRunnable.
 */
package com.lanravo.fragment;

import java.util.TimerTask;

final class AdTimeoutTask extends TimerTask {

	final FTUEFragment fragment;

	AdTimeoutTask(FTUEFragment fragmentParam) {
		fragment = fragmentParam;
	}

	@Override
	public final void run() {
		fragment.mLoadAdTimerTask = null;
		fragment.getActivity().runOnUiThread(new AdTimeoutRunnable(this));
	}

}
