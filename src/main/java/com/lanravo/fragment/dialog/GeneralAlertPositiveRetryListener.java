/*
 * Positive handler for an alert shown with a retry button. It takes the same notify-then-close
 * steps as the plain positive handler, then resets the static retry flag to false.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

final class GeneralAlertPositiveRetryListener implements View.OnClickListener {
    private GeneralAlertDialog dialog;

    GeneralAlertPositiveRetryListener(GeneralAlertDialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        if (GeneralAlertDialog.mListener != null) {
            GeneralAlertDialog.mListener.onDialogPositiveClick(this.dialog);
        }

        if (this.dialog.getDialog() != null) {
            this.dialog.getDialog().dismiss();
        }

        GeneralAlertDialog.setShowRetryButton(false);
    }
}
