/*
 * Editor-action listener that only writes a log line when the keyboard's Done action fires.
 */
package com.lanravo.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lanravo.util.ContraUtils;

final class DoneEditorActionListener implements TextView.OnEditorActionListener {
	DoneEditorActionListener(WithdrawalCashOutFragment fragment) {}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			ContraUtils.log(getClass().getSimpleName(), "d", "DONE");
		}
		// Returning false leaves the action unconsumed, so the keyboard's default Done handling
		// still runs.
		return false;
	}
}
