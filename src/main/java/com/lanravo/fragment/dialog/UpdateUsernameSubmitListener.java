/*
 * Validates a requested username, then hands it to the dialog's update listener and shows a
 * progress modal.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

import com.lanravo.R;

final class UpdateUsernameSubmitListener implements View.OnClickListener {
    private UpdateUsernameDialog dialog;

    UpdateUsernameSubmitListener(UpdateUsernameDialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        // Checks run in order and only the first failure is shown. A 30-character name gets the
        // length toast even for a user who may not rename, and an empty name is caught only after
        // the rename permission check.
        if (this.dialog.mEditText.getText().toString().length() > 26) {
            this.dialog.placeholderToast(this.dialog.getString(R.string.skz_username_length_exceed_limit));
        } else if (!this.dialog.mPrefs.getUser().getCanUpdateUsername()) {
            this.dialog.placeholderToast(this.dialog.getString(R.string.skz_username_can_change_once));
        } else if (this.dialog.mEditText.getText().toString().length() == 0) {
            this.dialog.placeholderToast(this.dialog.getString(R.string.skz_username_length_null));
        } else if (this.dialog.updateListener != null) {
            this.dialog.updateListener.updateUsername(this.dialog.mEditText.getText().toString());
            ProgressModalDialog.show(this.dialog.getFragmentManager());
        }
    }
}
