/*
 * Shows the viewed profile's avatar enlarged in a title-less dialog, which is kept in the
 * fragment's mAvatarDialog field.
 */
package com.lanravo.fragment;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.lanravo.R;

final class BigAvatarClickListener implements OnClickListener
{
    private ProfileFragment fragment;

    BigAvatarClickListener(final ProfileFragment fragment)
    {
        this.fragment = fragment;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(final View view)
    {
        fragment.mAvatarDialog = new Dialog(fragment.getActivity());
        fragment.mAvatarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fragment.mAvatarDialog.setContentView(R.layout.skz_profile_big_avatar);
        final ImageView avatar = (ImageView) fragment.mAvatarDialog.findViewById(R.id.skz_profile_big_avatar);
        // fit() scales the image to the ImageView's laid-out size, and Picasso loads
        // asynchronously, so the dialog can appear before the image does.
        Picasso.with(fragment.getSelf().getActivity()).load(fragment.mProfile.getAvatarUrl()).fit().into(avatar);
        // Clearing the window background leaves only the layout's own content visible.
        fragment.mAvatarDialog.getWindow().setBackgroundDrawable(null);
        fragment.mAvatarDialog.show();
    }
}
