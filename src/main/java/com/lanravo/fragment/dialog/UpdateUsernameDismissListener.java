/*
 * Cancel handler for the update username dialog that dismisses it without sending the edited name.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

final class UpdateUsernameDismissListener implements View.OnClickListener {
    private UpdateUsernameDialog dialog;

    UpdateUsernameDismissListener(UpdateUsernameDialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
