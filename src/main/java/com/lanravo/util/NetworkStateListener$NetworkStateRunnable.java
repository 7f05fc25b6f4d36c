package com.lanravo.util;

import android.os.Binder;

/**
 * A no-op runnable used as the base for connection callbacks.
 */
public class NetworkStateListener$NetworkStateRunnable extends Binder implements Runnable {

	@Override
	public void run() {

	}

}
