/*
 * Handles the send button in VerifyEmailDialog by hiding the keyboard, cancelling any pending poll
 * and showing a progress modal. If the typed address equals the user's stored non-empty email, it
 * asks the dialog to send verification. Otherwise it patches the email and lets
 * UpdateEmailCallback finish.
 */
package com.lanravo.fragment;

import android.text.TextUtils;

import com.lanravo.api.UserApi;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.util.ViewUtils;

final class SendEmailClickListener implements android.view.View.OnClickListener
{
	final VerifyEmailDialog dialog;

	SendEmailClickListener( final VerifyEmailDialog dialog )
	{
		super();
		this.dialog = dialog;
	}

	@Override
	public final void onClick( final android.view.View view )
	{
		ViewUtils.hideKeyboard( dialog.mEmailInput );
		if ( dialog.mEmailPoll != null )
		{
			// Polls are posted on mSendButton, so removing them from it cancels one that is
			// waiting.
			dialog.mSendButton.removeCallbacks( dialog.mEmailPoll );
		}

		ProgressModalDialog.show( dialog.getFragmentManager() );

		if ( dialog.mUser.getEmail() != null && ( dialog.mUser.getEmail().length() > 0 ) && TextUtils.equals( dialog.mEmailInput.getText(), dialog.mUser.getEmail() ) )
		{
			dialog.sendEmailVerification();
		}
		else
		{
			// email update
			final UserApi.UserPatch u = new UserApi.UserPatch();
			u.email = dialog.mEmailInput.getText().toString();
			dialog.mUserApi.updateUser( dialog.mUser.getId(), u, new UpdateEmailCallback( this ) );
		}
	}
}
