/*
 * Picasso target for the avatar picker: a modal progress dialog is shown when loading starts and
 * dismissed whether the load fails or succeeds.
 */
package com.lanravo.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.lanravo.fragment.dialog.ProgressModalDialog;

final class AvatarLoadCallback implements Target
{
    private PickAvatarFragment fragment;

    AvatarLoadCallback(final PickAvatarFragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void onBitmapFailed(Drawable errorDrawable)
    {
        ProgressModalDialog.dismiss(fragment.getFragmentManager());
    }


    @Override
    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from)
    {
        ProgressModalDialog.dismiss(fragment.getFragmentManager());
        // The rotated bitmap, not the raw one, is kept in mBitmap; once it is non-null, the
        // continue button uploads it instead of handling the username.
        fragment.mBitmap = fragment.rotate(bitmap);
        fragment.mAvatar.setImageBitmap(fragment.mBitmap);
    }


    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable)
    {
        ProgressModalDialog.show(fragment.getFragmentManager());
    }
}
