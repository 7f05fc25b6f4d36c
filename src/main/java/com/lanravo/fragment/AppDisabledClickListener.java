package com.lanravo.fragment;

import android.view.View;

/**
 * Default tap on the disabled-app message: dismisses the dialog, which ends the app process.
 */
final class AppDisabledClickListener implements android.view.View.OnClickListener
{
	/**
	 * The fragment whose dialog a tap dismisses; set once by the constructor.
	 */
	private AppDisabledFragment fragment;

	AppDisabledClickListener( final AppDisabledFragment fragment )
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick( final View view )
	{
		fragment.dismiss();
	}
}
