/*
 * Runnable wrapper so that hiding the cash-out progress modal can be handed around as a task.
 */
package com.lanravo.fragment;

final class HideProgressTask implements Runnable {

	private WithdrawalCashOutFragment fragment;

	HideProgressTask(WithdrawalCashOutFragment frag) {
		fragment = frag;
	}

	@Override
	public final void run() {
		fragment.hideProgressModal();
	}
}
