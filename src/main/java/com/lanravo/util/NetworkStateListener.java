/*
 * Receives connectivity broadcasts and runs one of two optional runnables, chosen by whether the
 * active network is connected or connecting. The static isNetworkConnected check can also be used
 * on its own, and returns false for a null context.
 */
package com.lanravo.util;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;

public class NetworkStateListener extends BroadcastReceiver {

	private static AlertDialog alertDialog;

	private NetworkStateListener.NetworkStateRunnable mHasConnectionRunnable;
	private NetworkStateListener.NetworkStateRunnable mNoConnectionRunnable;

	public static boolean isNetworkConnected(Context context) {
		if(context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			// A network that is still connecting counts as connected; no active network gives
			// false.
			return activeNetInfo != null && activeNetInfo.isConnectedOrConnecting();
		} else {
			return false;
		}
	}



	@Override
	public void onReceive(Context context, Intent intent) {
		// Either runnable may be unset, in which case that state is only logged; they run on the
		// thread that delivers the broadcast.
		if (!isNetworkConnected(context)) {
			ContraUtils.log(getClass().getSimpleName(), "d", "NO Network Connection");
			if (mNoConnectionRunnable != null) {
				mNoConnectionRunnable.run();
			}
		} else {
			ContraUtils.log(getClass().getSimpleName(), "d", "HAS Network Connection");
			if (mHasConnectionRunnable != null) {
				mHasConnectionRunnable.run();
			}
		}
	}

	public void setHasConnectionRunnable(NetworkStateListener.NetworkStateRunnable mHasConnectionRunnable) {
		this.mHasConnectionRunnable = mHasConnectionRunnable;
	}

	public void setNoConnectionRunnable(NetworkStateListener.NetworkStateRunnable mNoConnectionRunnable) {
		this.mNoConnectionRunnable = mNoConnectionRunnable;
	}

	/**
	 * The default run does nothing, so callers subclass it and override run for the behavior they
	 * need.
	 */
	public static class NetworkStateRunnable extends Binder implements Runnable {

		@Override
		public void run() {

		}

	}
}
