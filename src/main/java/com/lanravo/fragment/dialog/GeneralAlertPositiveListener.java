/*
 * Plain positive button handler that notifies the listener held statically on GeneralAlertDialog
 * and closes the dialog; unlike the retry variant, it leaves the retry-button flag untouched.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

final class GeneralAlertPositiveListener implements View.OnClickListener {
    private GeneralAlertDialog dialog;

    GeneralAlertPositiveListener(GeneralAlertDialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        if (GeneralAlertDialog.mListener != null) {
            GeneralAlertDialog.mListener.onDialogPositiveClick(this.dialog);
        }

        // getDialog() is null when the fragment has no dialog, hence the guard.
        if (this.dialog.getDialog() != null) {
            this.dialog.getDialog().dismiss();
        }
    }
}
