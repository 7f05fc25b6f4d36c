/*
 * Single-choice click listener that only logs the tapped position. The chosen account is recorded
 * by AccountPickerCallbacks.onSelected.
 */
package com.lanravo.sso.LanravoAccount;

import android.content.DialogInterface;

import com.lanravo.util.ContraUtils;

final class PickerSelectListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int button) {
        ContraUtils.log("AP:", "i", "Selected Account" + button);
    }
}
