package com.lanravo.fragment;

import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.model.Shoutout;
import android.support.v4.app.DialogFragment;

/**
 * If they negatively confirm the shoutout dialog, nothing happens
 * If they positively confirm the shoutout dialog, the shoutout is applied
 */
final class ShoutoutConfirmListener implements GeneralAlertDialog.NoticeDialogListener {

    private ShoutoutsFragment fragment;
    private Shoutout shoutout;

    ShoutoutConfirmListener (ShoutoutsFragment fragment, Shoutout shoutout) {
        this.fragment = fragment;
        this.shoutout = shoutout;
    }

    @Override
    public final void onDialogNegativeClick (DialogFragment dialog) {
        // Do nothing
    }

    @Override
    public final void onDialogPositiveClick (DialogFragment dialog) {
        // Applies the shoutout only after the positive confirmation.
        fragment.onShoutoutClicked(shoutout);
    }

}
