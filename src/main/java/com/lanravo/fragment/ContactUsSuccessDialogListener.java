/*
 * Closes the contact screen after a successful submission by popping the back stack of the
 * fragment manager held by the submit callback.
 */
package com.lanravo.fragment;

import android.content.DialogInterface;

final class ContactUsSuccessDialogListener implements DialogInterface.OnClickListener {
  private ContactUsSubmitCallback callback;

  ContactUsSuccessDialogListener(ContactUsSubmitCallback cb) {
    callback = cb;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    callback.transaction.popBackStack();
  }
}
