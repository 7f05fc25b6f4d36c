/*
 * Checks keyboard visibility on every global layout. When the keyboard looks hidden, it resets an
 * empty amount field to WITHDRAW_RESET.
 */
package com.lanravo.fragment;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private WithdrawalCashOutFragment fragment;

	KeyboardLayoutListener(WithdrawalCashOutFragment frag) {
		fragment = frag;
	}

	@Override
	public final void onGlobalLayout() {
		final Rect r = new Rect();
		fragment.mView.getWindowVisibleDisplayFrame(r);
		final int screenHeight = fragment.mView.getRootView().getHeight();
		final int heightDiff = screenHeight - (r.bottom);

		// The keyboard counts as up when more than 15% of the root height sits below the visible
		// frame. For example, root 2000 with bottom 1200 gives 800 > 300, so it is up.
		final boolean keyboardUp = heightDiff > (screenHeight * .15);

		if (!keyboardUp) {
			if (fragment.mAmountInput.getText().toString().length() == 0) {
				fragment.mAmountInput.setText(fragment.WITHDRAW_RESET);
			}
		}

	}

}
