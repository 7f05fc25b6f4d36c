package com.lanravo.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lanravo.R;

/**
 * The "Yes" of the browser prompt: opens the home page in an external viewer.
 */
final class BrowserPromptPositiveListener implements android.content.DialogInterface.OnClickListener
{
	private SupportMessagesFragment fragment;

	BrowserPromptPositiveListener( final SupportMessagesFragment fragment )
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick( final DialogInterface dialogInterface, final int i )
	{
		// The prompt is dismissed first, so it is gone when the player comes back from the viewer.
		dialogInterface.dismiss();
		// The URL is the skz_home_page_url resource, read through the fragment, which must still
		// be attached.
		fragment.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( fragment.getString( R.string.skz_home_page_url ) ) ) );
	}
}
