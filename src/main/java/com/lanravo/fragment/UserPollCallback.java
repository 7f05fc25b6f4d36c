/*
 * Handles each poll result for VerifyEmailDialog. A failure posts the next poll on mSendButton
 * 10000 ms later. On success the user is saved to prefs and read back. A verified email notifies
 * the listener and closes the dialog; otherwise polling goes on only while mEmailSent is false.
 */
package com.lanravo.fragment;

import com.lanravo.model.User;

import retrofit.RetrofitError;
import retrofit.client.Response;

final class UserPollCallback implements retrofit.Callback
{
	private VerifyEmailDialog dialog;

	UserPollCallback( final VerifyEmailDialog dialog )
	{
		super();
		this.dialog = dialog;
	}

	@Override
	public final void failure( final RetrofitError e )
	{
		dialog.mSendButton.postDelayed( dialog.mEmailPoll, 10000 );
	}

	@Override
	public final void success( final Object o, final Response response )
	{
		User user = ( User )o;

		dialog.mPrefs.updateUser( user );
		dialog.mUser = dialog.mPrefs.getUser();

		if ( dialog.mUser.isEmailVerified() )
		{
			if ( dialog.mListener != null )
			{
				dialog.mListener.onEmailVerified();
			}
			dialog.dismiss();
		}
		else if ( !dialog.mEmailSent )
		{
			dialog.mSendButton.postDelayed( dialog.mEmailPoll, 10000 );
		}
	}
}
