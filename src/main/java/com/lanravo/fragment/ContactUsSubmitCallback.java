package com.lanravo.fragment;

import android.widget.Toast;

import com.lanravo.R;
import com.lanravo.api.LanravoCallback;

import retrofit.LanravoError;

/**
 * Handles the result of submitting a support ticket and holds the transaction the success dialog
 * runs.
 */
final class ContactUsSubmitCallback extends LanravoCallback {
  final android.support.v4.a.ad transaction;
  private ContactUsFragment fragment;

  ContactUsSubmitCallback(
      ContactUsFragment frag, android.support.v4.a.w activity, boolean cacheable,
      android.support.v4.a.ad trans
  ) {
    super(activity, false);
    fragment = frag;
    transaction = trans;
  }

  @Override
  public void failure(LanravoError lanravoError) {
    // The progress modal is hidden on both outcomes so the form is not left blocked.
    Toast.makeText(fragment.getContext(), "Failed to submit request", Toast.LENGTH_LONG).show();
    fragment.hideProgressModal();
  }

  @Override
  public void success(Object response) {
    fragment.hideProgressModal();
    // The dialog is not cancelable, so the only way out is the Ok button, which runs the held
    // transaction.
    new android.support.v7.app.p(fragment.getContext()).a(R.string.skz_contact_us_success_title)
        .b(R.string.skz_contact_us_success_message)
        .a(false)
        .a(
            "Ok", new ContactUsSuccessDialogListener(this)
        ).c();
  }
}
