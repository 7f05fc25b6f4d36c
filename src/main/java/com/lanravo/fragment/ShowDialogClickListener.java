/*
 * Shows the given Dialog whenever the attached view is clicked. The SupportMessagesFragment
 * constructor argument is not stored.
 */
package com.lanravo.fragment;

import android.app.Dialog;
import android.view.View;

final class ShowDialogClickListener implements android.view.View.OnClickListener
{
	private Dialog dialog;

	ShowDialogClickListener( final SupportMessagesFragment fragment, final Dialog dialog )
	{
		super();
		this.dialog = dialog;
	}

	@Override
	public final void onClick( final View view )
	{
		dialog.show();
	}
}
