package com.lanravo.fragment;

import android.content.Intent;
import android.view.View;

/**
 * Opens the image picker; the chosen image comes back to the fragment's onActivityResult.
 */
final class ChooseAvatarClickListener implements android.view.View.OnClickListener
{
	// PickAvatarFragment.SELECT_PICTURE
	private static final int SELECT_PICTURE = 1;

	private PickAvatarFragment fragment;

	ChooseAvatarClickListener( final PickAvatarFragment fragment )
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick( final View view )
	{
		Intent intent = new Intent( Intent.ACTION_GET_CONTENT );
		intent.setType( "image/*" );
		// The picker is started through the fragment, not the activity, so Android delivers the
		// result to the fragment.
		fragment.startActivityForResult( Intent.createChooser( intent, null ), SELECT_PICTURE );
	}
}
