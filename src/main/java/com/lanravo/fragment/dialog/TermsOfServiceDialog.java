/*
 * Shows a cancelable dialog asking the user to confirm leaving the terms of service step; the no
 * button only closes it, while the yes button runs TermsOfServiceClickListener with this fragment.
 */
package com.lanravo.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.lanravo.R;

/**
 * Displays a dialog that asks the user to confirm leaving the terms of service step of the
 * age capture.
 */
public class TermsOfServiceDialog extends DialogFragment {

    public static final String TERMS_OF_SERVICE_DIALOG_KEY = "terms_of_service_dialog";

    public static TermsOfServiceDialog newInstance() {
        return new TermsOfServiceDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.skz_capture_age_terms_exit_title)
                .setMessage(R.string.skz_capture_age_terms_exit_message)
                .setNegativeButton(R.string.skz_capture_age_terms_no, null)
                .setPositiveButton(R.string.skz_capture_age_terms_Yes,
                        new TermsOfServiceClickListener(this))
                .create();
    }
}
