/*
 * Runnable wrapper that refreshes the cash-out fragment's fields when run.
 */
package com.lanravo.fragment;

final class UpdateFieldsTask implements Runnable {

	private WithdrawalCashOutFragment fragment;

	UpdateFieldsTask(WithdrawalCashOutFragment frag) {
		fragment = frag;
	}

	@Override
	public final void run() {
		fragment.updateFields();
	}
}
