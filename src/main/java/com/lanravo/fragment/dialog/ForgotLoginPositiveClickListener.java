/*
 * Positive button handler that checks the username field before a password reset request is sent.
 */
package com.lanravo.fragment.dialog;

import android.view.View;
import android.widget.EditText;

import com.lanravo.R;
import com.lanravo.util.ViewUtils;

final class ForgotLoginPositiveClickListener implements View.OnClickListener {
    private ForgotLoginShowListener parent;

    ForgotLoginPositiveClickListener(ForgotLoginShowListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // The field is looked up from the shown alert on each click and stored on the dialog
        // before the request is sent.
        this.parent.dialog.usernameInput = (EditText) this.parent.alertDialog.findViewById(R.id.username);
        // Trimming makes blank input such as "   " count as length 0, which shows the toast and
        // keeps the alert open for another try.
        if (this.parent.dialog.usernameInput.getText().toString().trim().length() > 0) {
            this.parent.dialog.sendResetPasswordRequest();
            this.parent.alertDialog.dismiss();
            return;
        }
        ViewUtils.placeholderToast(this.parent.dialog.getActivity(), this.parent.dialog.getString(R.string.skz_username_email_length_exceed_limit));
    }
}
