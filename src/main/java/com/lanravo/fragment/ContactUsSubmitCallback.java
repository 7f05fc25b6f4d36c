/*
 * Handles the result of sending a support ticket. A failure shows a toast and hides the modal. A
 * success hides the modal and opens a confirmation dialog whose button pops the back stack.
 */
package com.lanravo.fragment;

import android.widget.Toast;

import com.lanravo.R;
import com.lanravo.api.LanravoCallback;

import retrofit.LanravoError;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

final class ContactUsSubmitCallback extends LanravoCallback {
  /**
   * Read by ContactUsSuccessDialogListener, which pops this manager's back stack when Ok is
   * pressed.
   */
  final FragmentManager transaction;
  private ContactUsFragment fragment;

  ContactUsSubmitCallback(
      ContactUsFragment frag, FragmentActivity activity, boolean cacheable,
      FragmentManager trans
  ) {
    super(activity, false);
    fragment = frag;
    transaction = trans;
  }

  @Override
  public void failure(LanravoError lanravoError) {
    Toast.makeText(fragment.getContext(), "Failed to submit request", Toast.LENGTH_LONG).show();
    fragment.hideProgressModal();
  }

  @Override
  public void success(Object response) {
    fragment.hideProgressModal();
    // The dialog cannot be cancelled, so leaving it means pressing Ok, which closes the contact
    // screen.
    new AlertDialog.Builder(fragment.getContext()).setTitle(R.string.skz_contact_us_success_title)
        .setMessage(R.string.skz_contact_us_success_message)
        .setCancelable(false)
        .setPositiveButton(
            "Ok", new ContactUsSuccessDialogListener(this)
        ).show();
  }
}
