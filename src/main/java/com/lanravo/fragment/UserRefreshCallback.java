/*
 * Handles a user fetch for VerifyEmailDialog. The user is saved to prefs and read back. If the
 * email is already verified, it hides the progress modal, notifies the listener and closes the
 * dialog. Otherwise it requests a verification email and leaves the modal for
 * EmailVerificationCallback to dismiss.
 */
package com.lanravo.fragment;

import com.lanravo.api.UserApi;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.User;

import retrofit.RetrofitError;
import retrofit.client.Response;

final class UserRefreshCallback implements retrofit.Callback
{
	final VerifyEmailDialog dialog;

	UserRefreshCallback( final VerifyEmailDialog dialog )
	{
		super();
		this.dialog = dialog;
	}

	@Override
	public final void failure( final RetrofitError e )
	{
		// On failure the modal is hidden and no verification email is requested.
		ProgressModalDialog.dismiss( dialog.getFragmentManager() );
	}

	@Override
	public final void success( final Object o, final Response response )
	{
		User user = ( User )o;

		dialog.mPrefs.updateUser( user );
		dialog.mUser = dialog.mPrefs.getUser();

		if ( dialog.mUser.isEmailVerified() )
		{
			ProgressModalDialog.dismiss( dialog.getFragmentManager() );

			if ( dialog.mListener != null )
			{
				dialog.mListener.onEmailVerified();
			}
			dialog.dismiss();
		}
		else
		{
			dialog.mUserApi.sendEmailVerification( dialog.mUser.getId(), new UserApi.DummyRequest(), new EmailVerificationCallback( this, dialog.getActivity() ) );
		}
	}
}
