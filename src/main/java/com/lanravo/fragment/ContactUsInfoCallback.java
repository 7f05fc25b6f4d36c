/*
 * Handles the support-info response for the contact screen. On success it stores the ticket
 * subjects and, when the GDPR preference is on, appends the GDPR subjects. It then fills the
 * spinner, hides the progress modal and updates the views for a passed report. On failure it only
 * hides the modal.
 */
package com.lanravo.fragment;

import com.lanravo.api.LanravoCallback;
import com.lanravo.model.SupportInfo;

import java.util.Arrays;

import retrofit.LanravoError;
import android.support.v4.app.FragmentActivity;

final class ContactUsInfoCallback extends LanravoCallback {
  private ContactUsFragment fragment;

  ContactUsInfoCallback(ContactUsFragment frag, FragmentActivity activity, boolean cacheable) {
    super(activity, false);
    fragment = frag;
  }

  @Override
  public void failure(LanravoError lanravoError) {
    fragment.hideProgressModal();
  }

  @Override
  public void success(Object response) {
    // The cast assumes the response is a SupportInfo; any other type throws ClassCastException.
    SupportInfo supportInfo = (SupportInfo) response;
    fragment.mTicketSubjects = supportInfo.getTicketSubjects();

    if (fragment.prefs.isGDPREnabled()) {
      fragment.mGDPRTicketSubjects = supportInfo.getGDPRTicketSubjects();

      // Append the GDPR subjects after the regular ticket subjects.
      String[] temp = Arrays.copyOf(
          fragment.mTicketSubjects,
          fragment.mTicketSubjects.length + fragment.mGDPRTicketSubjects.length
      );

      // With 3 regular and 2 GDPR subjects, temp has length 5 and the GDPR subjects land at
      // indices 3 and 4.
      System.arraycopy(
          fragment.mGDPRTicketSubjects,
          0,
          temp,
          fragment.mTicketSubjects.length,
          fragment.mGDPRTicketSubjects.length
      );

      fragment.mTicketSubjects = temp;
    }

    // The adapter is set only after the merge, so the spinner lists every subject.
    fragment.setSpinnerAdapter();
    fragment.hideProgressModal();
    fragment.setViewsForPassedReport();
  }
}
