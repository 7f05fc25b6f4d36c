/*
 * Registers the device for push notifications, then swaps the welcome fragment's container over to
 * the FTUE fragment.
 */
package com.lanravo.fragment;

import com.lanravo.push.PushRegistrationService;

final class FtueNavigationTask implements Runnable {

	private WelcomeFragment fragment;

	FtueNavigationTask(WelcomeFragment frag) {
		fragment = frag;
	}

	@Override
	public final void run() {
		PushRegistrationService.register(fragment.getActivity());
		// The back-stack entry named "welcome" lets Back return to the welcome screen.
		fragment.getActivity().getSupportFragmentManager().beginTransaction()
				.replace(fragment.mContainerId, new FTUEFragment(), "SKZ_FTUE_FRAGMENT").addToBackStack(
				"welcome").commit();
	}
}
