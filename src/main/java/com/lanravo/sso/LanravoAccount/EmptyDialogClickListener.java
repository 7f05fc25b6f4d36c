/*
 * Dialog button listener whose onClick does nothing, so its button performs no extra action.
 */
package com.lanravo.sso.LanravoAccount;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    EmptyDialogClickListener(AccountPickerAdapter adapter) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int button) {
    }
}
