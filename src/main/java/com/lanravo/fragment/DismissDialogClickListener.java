/*
 * A dialog button handler that dismisses whichever dialog fired it. The SupportMessagesFragment
 * passed to the constructor is not stored.
 */
package com.lanravo.fragment;

import android.content.DialogInterface;

final class DismissDialogClickListener implements android.content.DialogInterface.OnClickListener
{
	DismissDialogClickListener( final SupportMessagesFragment fragment )
	{
		super();
	}

	@Override
	public final void onClick( final DialogInterface dialogInterface, final int i )
	{
		dialogInterface.dismiss();
	}
}
