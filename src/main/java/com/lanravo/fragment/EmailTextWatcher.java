/*
 * Enables VerifyEmailDialog's send button only while the whole email field matches Android's
 * EMAIL_ADDRESS pattern. The check runs on every text change, and the change arguments are
 * ignored.
 */
package com.lanravo.fragment;

import android.util.Patterns;

import com.lanravo.util.ViewUtils;

final class EmailTextWatcher extends ViewUtils.TextChangedListener
{
	private VerifyEmailDialog dialog;

	EmailTextWatcher( final VerifyEmailDialog dialog )
	{
		super();
		this.dialog = dialog;
	}

	@Override
	public final void onTextChanged( final CharSequence charSequence, final int i, final int i1, final int i2 )
	{
		dialog.mSendButton.setEnabled( Patterns.EMAIL_ADDRESS.matcher( dialog.mEmailInput.getText() ).matches() );
	}
}
