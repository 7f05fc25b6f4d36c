/*
 * Keeps the fragment's chosen subject in step with the spinner by indexing the ticket subject
 * array that the info callback fills.
 */
package com.lanravo.fragment;

import android.view.View;
import android.widget.AdapterView;

final class ContactUsSubjectSelectedListener implements AdapterView.OnItemSelectedListener {
  private ContactUsFragment fragment;

  ContactUsSubjectSelectedListener(ContactUsFragment frag) {
    fragment = frag;
  }

  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
    fragment.mSubject = fragment.mTicketSubjects[pos];
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {
    // Falls back to the first subject, so an empty subject array throws here.
    fragment.mSubject = fragment.mTicketSubjects[0];
  }
}
