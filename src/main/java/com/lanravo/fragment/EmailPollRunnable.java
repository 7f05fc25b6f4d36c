/*
 * Runs one user fetch for VerifyEmailDialog and delivers the result to the dialog's mUserCallback.
 */
package com.lanravo.fragment;

final class EmailPollRunnable implements Runnable
{
	private VerifyEmailDialog dialog;

	EmailPollRunnable( final VerifyEmailDialog dialog )
	{
		super();
		this.dialog = dialog;
	}

	@Override
	public final void run()
	{
		dialog.mUserApi.getUser( dialog.mUserCallback );
	}
}
