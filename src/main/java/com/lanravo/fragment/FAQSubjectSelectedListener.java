/*
 * Loads the detail for the FAQ subject the spinner selects, using the same position in the ID
 * array that HelpCategoriesListener fills alongside the titles.
 */
package com.lanravo.fragment;

import android.view.View;
import android.widget.AdapterView;

final class FAQSubjectSelectedListener implements AdapterView.OnItemSelectedListener {
  private FAQFragment fragment;

  FAQSubjectSelectedListener(FAQFragment frag) {
    fragment = frag;
  }

  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
    fragment.setupSubjectDetail(fragment.mSubjectIDArray[pos]);
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {}
}
