/*
 * Handles the submit tap on the email capture screen. It first checks that the two password fields
 * match and pass PasswordValidation. It then shows a progress modal and sends one user patch with
 * the new email, the new password, the stored credential as the old password, the opt-in flag and
 * the username. The fragment's mUpdating flag guards the whole handler, so taps that arrive while
 * it is set are dropped. Each rejection path clears the flag again so the player can resubmit.
 */
package com.lanravo.fragment;

import android.view.View;

import com.lanravo.R;
import com.lanravo.api.UserApi;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.util.PasswordValidation;

/**
 * Submit button listener updates the user email with required password and email opt-in
 */
final class CaptureEmailClickListener implements View.OnClickListener {

    private CaptureEmailFragment captureFragment;

    CaptureEmailClickListener (CaptureEmailFragment fragment) {
        captureFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The flag is set before any check. The two error branches reset it, but the request
        // branch leaves it set, so further taps are ignored while the patch is out.
        if (!captureFragment.mUpdating) {
            captureFragment.mUpdating = true;

            String password = captureFragment.mPassword.getText().toString();
            String confirmPassword = captureFragment.mConfirmPassword.getText().toString();
            if (password.equals(confirmPassword)) {
                // Validating confirmPassword is the same as validating password, because the two
                // strings were just found equal.
                if (! PasswordValidation.isValid(confirmPassword)) {
                    GeneralAlertDialog.newInstance(captureFragment.getString(PasswordValidation.getErrorMessageResourceId()), false, true).show(captureFragment.getFragmentManager());
                    captureFragment.mUpdating = false;
                } else {
                    ProgressModalDialog.show(captureFragment.getFragmentManager());

                    // issue the patch request
                    UserApi.UserPatch userPatch = new UserApi.UserPatch();
                    userPatch.email = captureFragment.mEmail.getText().toString();
                    userPatch.password = password;
                    // The stored credential for this username is sent as old_password, so the
                    // player never retypes it.
                    userPatch.old_password = captureFragment.authController.getUserCredential(captureFragment.mUser.getUsername());
                    userPatch.email_opt_in = captureFragment.mEmailOptIn.isChecked();
                    userPatch.username = captureFragment.mUser.getUsername();

                    captureFragment.mUserApi.updateUser(captureFragment.mUser.getId(), userPatch, captureFragment.getUpdateEmailCallback());
                }

            } else {
                GeneralAlertDialog.newInstance(R.string.skz_password_match_error, false, true).show(captureFragment.getFragmentManager());
                captureFragment.mUpdating = false;
            }
        }
    }
}
