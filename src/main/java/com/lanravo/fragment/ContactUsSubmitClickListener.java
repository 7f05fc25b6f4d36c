/*
 * Builds and sends a contact-us support ticket when submit is clicked. Report details come from
 * the ticket mapping if there is one, otherwise from the profile being reported. If neither
 * exists, the defaults stay: player -1, the typed match id and a null message id. An empty message
 * shows an alert instead of sending. Otherwise the progress modal is shown and the fragment's
 * callback handles the reply.
 */
package com.lanravo.fragment;

import android.text.TextUtils;
import android.view.View;

import com.lanravo.R;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.model.SupportTicket;

final class ContactUsSubmitClickListener implements View.OnClickListener {
  private ContactUsFragment fragment;

  ContactUsSubmitClickListener(ContactUsFragment frag) {
    fragment = frag;
  }

  @Override
  public void onClick(View v) {
    int reportedPlayerId = -1;
    String reportedMessageId = null;
    String matchId = fragment.mMatchId.getText().toString();
    String message = fragment.mMessage.getText().toString();

    if (fragment.mSupportTicketMapping != null) {
      // Throws NumberFormatException if the mapped player id is not numeric; a missing id keeps -1.
      String mappedPlayerId = (String) fragment.mSupportTicketMapping.get("reportedPlayerId");
      if (mappedPlayerId != null) {
        reportedPlayerId = Integer.parseInt(mappedPlayerId);
      }
      // A mapping overrides the typed match id, even when the mapping has no matchId and this sets
      // it to null.
      matchId = (String) fragment.mSupportTicketMapping.get("matchId");
      reportedMessageId = (String) fragment.mSupportTicketMapping.get("reportedMessageId");
    } else if (fragment.mUserToReportProfile != null) {
      // The profile id must be numeric, or parseInt throws NumberFormatException.
      reportedPlayerId = Integer.parseInt(fragment.mUserToReportProfile.getId());
    }

    if (!TextUtils.isEmpty(message)) {
      fragment.showProgressModal();
      SupportTicket supportTicket = SupportTicket.createContactUsSupportTicket(
          fragment.mSubject, message, matchId, reportedPlayerId, reportedMessageId
      );

      fragment.mUserApi.sendSupportTicket(
          fragment.mUser.getId(), supportTicket, fragment.getSendSupportTicketCallback()
      );
    } else {
      GeneralAlertDialog.newInstance(R.string.skz_contact_us_empty_message_error, false, true)
          .show(fragment.getFragmentManager());
    }
  }
}
