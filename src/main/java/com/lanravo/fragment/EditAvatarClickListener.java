/*
 * Click listener on the profile screen that opens a PickAvatarFragment built with the edit-profile
 * layout and the app background.
 */
package com.lanravo.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.lanravo.R;
import com.lanravo.activity.LanravoInternalActivity;

/**
 * Opens the avatar and profile editor, but only inside a LanravoInternalActivity.
 */
final class EditAvatarClickListener implements OnClickListener
{
    private ProfileFragment fragment;

    EditAvatarClickListener(final ProfileFragment fragment)
    {
        this.fragment = fragment;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(final View view)
    {
        if (fragment.getActivity() instanceof LanravoInternalActivity) {
            final PickAvatarFragment pickAvatarFragment = PickAvatarFragment.newInstance(R.layout.fragment_edit_profile,
                R.drawable.bg_app, false);
            // The profile fragment is set as the editor's target with request code 0, so the
            // editor can hand results back to it.
            pickAvatarFragment.setTargetFragment(fragment, 0);
            final LanravoInternalActivity sia = (LanravoInternalActivity) fragment.getActivity();
            sia.navigateTo(pickAvatarFragment);
        }
    }
}
