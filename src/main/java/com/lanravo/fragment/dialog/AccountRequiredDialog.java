/*
 * Builds a cancelable alert that says an account is required, offering a cancel button that only
 * closes it and a save-account button whose clicks go to an AccountRequiredClickListener holding
 * this fragment.
 */
package com.lanravo.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.lanravo.R;

/**
 * Dialog telling the user that an account is required and offering to save one.
 */
public class AccountRequiredDialog extends DialogFragment {

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Lets the back key or a touch outside dismiss the dialog.
    setCancelable(true);
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog dialog;
    dialog = new AlertDialog.Builder(getActivity())
        .setTitle(R.string.skz_contact_us_account_required).setMessage(
            R.string.skz_contact_us_account_required_prompt).setNegativeButton(
            R.string.skz_sign_in_forgot_cancel, null).setPositiveButton(
            R.string.skz_contact_us_save_account, new AccountRequiredClickListener(this)).create();
    return dialog;
  }
}
