/*
 * Negative button handler for the general alert. It informs the static listener shared by all
 * instances, closes the dialog if one is attached, then resets the static retry-button flag to
 * false.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

final class GeneralAlertNegativeListener implements View.OnClickListener {
    private GeneralAlertDialog dialog;

    GeneralAlertNegativeListener(GeneralAlertDialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        if (GeneralAlertDialog.mListener != null) {
            GeneralAlertDialog.mListener.onDialogNegativeClick(this.dialog);
        }

        if (this.dialog.getDialog() != null) {
            this.dialog.getDialog().dismiss();
        }

        GeneralAlertDialog.setShowRetryButton(false);
    }
}
