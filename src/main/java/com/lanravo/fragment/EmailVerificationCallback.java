/*
 * Ends the send-verification request started by UserRefreshCallback. Both outcomes dismiss the
 * progress modal, but only success switches the dialog to its email-sent state.
 */
package com.lanravo.fragment;

import com.lanravo.fragment.dialog.ProgressModalDialog;

import retrofit.LanravoError;

final class EmailVerificationCallback extends com.lanravo.api.LanravoCallback
{
	private UserRefreshCallback parent;

	EmailVerificationCallback( final UserRefreshCallback parent, final android.support.v4.app.FragmentActivity activity )
	{
		super( activity );
		this.parent = parent;
	}

	@Override
	public final void failure( final LanravoError e )
	{
		// A failure only removes the modal and leaves the dialog on its current screen.
		ProgressModalDialog.dismiss( parent.dialog.getFragmentManager() );
	}

	@Override
	public final void success( final Object o )
	{
		ProgressModalDialog.dismiss( parent.dialog.getFragmentManager() );
		parent.dialog.switchToEmailSent();
	}
}
