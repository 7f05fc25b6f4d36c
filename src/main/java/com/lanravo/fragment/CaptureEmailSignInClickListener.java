/*
 * Opens a SignInFragment over CaptureEmailFragment when clicked, with that fragment as its target
 * under request code 1. The transaction is added to the back stack, so Back removes it.
 */
package com.lanravo.fragment;

import android.view.View;

final class CaptureEmailSignInClickListener implements android.view.View.OnClickListener
{
	private CaptureEmailFragment fragment;

	CaptureEmailSignInClickListener( final CaptureEmailFragment fragment )
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick( final View v )
	{
		SignInFragment fragment = new SignInFragment();
		fragment.setTargetFragment( this.fragment, 1 );
		this.fragment.getFragmentManager().beginTransaction().add( fragment, "SIGN_IN" ).addToBackStack( null ).commit();
	}
}
