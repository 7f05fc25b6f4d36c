/*
 * Handles the continue button of the avatar and username screen by taking exactly one next step,
 * in priority order: upload a picked avatar, validate and save a changed username, go straight to
 * the home screen, or start the first match or finish the flow.
 */
package com.lanravo.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.fragment.dialog.GeneralAlertDialog;

final class ContinueClickListener implements OnClickListener
{
    private PickAvatarFragment fragment;

    ContinueClickListener(final PickAvatarFragment fragment)
    {
        this.fragment = fragment;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(final View view)
    {
        // A picked avatar takes precedence; the upload's callback deals with any username change
        // afterwards.
        if (fragment.mBitmap != null) {
            fragment.uploadAvatar();
        } else if (fragment.hasUpdatedUsername()) {
            // Usernames must be 2 to 26 characters long: a 27-character name gets the too-long
            // alert, a 1-character name the too-short one, and neither is sent.
            if (fragment.mUsername.getText().toString().length() > 26) {
                final GeneralAlertDialog alertDialog = GeneralAlertDialog.newInstance(R.string.skz_username_length_exceed_limit, false,
                    true);
                alertDialog.show(fragment.getFragmentManager());
            } else if (fragment.mUsername.getText().toString().length() < 2) {
                final GeneralAlertDialog generalAlertDialog = GeneralAlertDialog.newInstance(R.string.skz_username_length_too_short,
                    false, true);
                generalAlertDialog.show(fragment.getFragmentManager());
            } else {
                fragment.updateUsername();
            }
        } else if ("YES".equalsIgnoreCase(fragment.lanravoPrefs.getSkipFTUE())) {
            final Intent intent = new Intent(fragment.getActivity(), HomeActivity.class);
            fragment.getActivity().finish();
            fragment.getActivity().startActivity(intent);
        } else {
            if (fragment.mStartGameOnFinish) {
                fragment.beginFTUEMatch();
            } else {
                fragment.completeFlow();
            }
        }
    }
}
