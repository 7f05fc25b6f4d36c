/*
 * Completes a password change request started by the update password dialog.
 */
package com.lanravo.fragment.dialog;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentActivity;

import com.lanravo.R;
import com.lanravo.api.LanravoCallback;
import com.lanravo.model.User;
import com.lanravo.util.ContraUtils;

import retrofit.LanravoError;

final class UpdatePasswordCallback extends LanravoCallback<User> {
    private UpdatePasswordDialog dialog;
    private FragmentManager fragmentManager;

    UpdatePasswordCallback(UpdatePasswordDialog d, FragmentActivity context, FragmentManager fragmentManager) {
        super(context);
        this.dialog = d;
        this.fragmentManager = fragmentManager;
    }

    public void success(User user) {
        // The new password is read from the dialog's field, which still holds it because the
        // dialog is dismissed only afterwards. It is stored for the username returned by the
        // server.
        this.dialog.authController.updateAccountPassword(user.getUsername(), this.dialog.mUpdatedPassword.getText().toString());

        // Both outcomes close the progress modal that the submit listener opened before the
        // request. Failure only logs the error message and leaves the dialog open for another
        // attempt.
        ProgressModalDialog.dismiss(this.fragmentManager);

        this.dialog.dismiss();

        GeneralAlertDialog dialog = GeneralAlertDialog.newInstance(R.string.skz_updated_password, false, true, false);
        dialog.show(this.fragmentManager);
    }

    public void failure(LanravoError error) {
        ProgressModalDialog.dismiss(this.fragmentManager);
        ContraUtils.log(getClass().getSimpleName(), "e", error.getMessage());
    }
}
