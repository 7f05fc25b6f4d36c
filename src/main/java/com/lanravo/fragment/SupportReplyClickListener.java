/*
 * Drives the reply button on a support message. The first tap switches the screen into compose
 * mode, and each later tap posts the typed reply as a comment on the ticket.
 */
package com.lanravo.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.model.SupportTicketComment;
import com.lanravo.util.LanravoUserPreferences;

/**
 * If the fragment is not composing yet, make the content visible and focus on the message. If already
 * composing, make API call
 */
final class SupportReplyClickListener implements View.OnClickListener {

    private SupportMessageDetailsFragment fragment;

    SupportReplyClickListener (SupportMessageDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // mIsComposing is never cleared here, so after the first tap every tap sends a comment.
        if (!fragment.mIsComposing) {
            fragment.mIsComposing = true;
            fragment.mReplyContent.setVisibility(View.VISIBLE);
            // The same button becomes the submit button, with its label swapped to the submit
            // text.
            fragment.mSubmitButton.setText(fragment.getResources().getText(R.string.skz_contact_us_submit));
            fragment.mReplyContent.requestFocus();
            InputMethodManager imm = (InputMethodManager)fragment.getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(fragment.mReplyContent, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // The ticket id comes from the displayed text, the user id from stored user
            // preferences, and the callback from the fragment.
            ApiClient.getInstance(fragment.getActivity()).user().addSupportTicketComment(
                    LanravoUserPreferences.instance(fragment.getActivity()).getUser().getId(),
                    fragment.mTicketID.getText().toString(),
                    new SupportTicketComment(fragment.mReplyContent.getText().toString()),
                    fragment.getAddSupportTicketCommentCallback());
            fragment.showProgressModal();
        }
    }

}
