/*
 * Closes the VerifyEmailDialog it was built with when the attached view is clicked.
 */
package com.lanravo.fragment;

final class DismissClickListener implements android.view.View.OnClickListener
{
	private VerifyEmailDialog dialog;

	DismissClickListener( final VerifyEmailDialog dialog )
	{
		super();
		this.dialog = dialog;
	}

	@Override
	public final void onClick( final android.view.View view )
	{
		dialog.dismiss();
	}
}
