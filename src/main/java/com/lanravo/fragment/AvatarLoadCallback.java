package com.lanravo.fragment;

import android.graphics.Bitmap;

import com.g.b.be;
import com.lanravo.fragment.dialog.ProgressModalDialog;

/**
 * Image loader target for the chosen avatar; it shows progress while loading and dismisses it on
 * success or failure.
 */
final class AvatarLoadCallback implements be
{
    private PickAvatarFragment fragment;

    AvatarLoadCallback(final PickAvatarFragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void a()
    {
        ProgressModalDialog.dismiss(fragment.getFragmentManager());
    }


    @Override
    public void a(final Bitmap bitmap)
    {
        ProgressModalDialog.dismiss(fragment.getFragmentManager());
        // The bitmap is rotated before it is stored, so a later upload sends the rotated image.
        fragment.mBitmap = fragment.rotate(bitmap);
        fragment.mAvatar.setImageBitmap(fragment.mBitmap);
    }


    @Override
    public void b()
    {
        ProgressModalDialog.show(fragment.getFragmentManager());
    }
}
