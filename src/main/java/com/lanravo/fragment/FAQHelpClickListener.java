/*
 * Opens the FAQ fragment's dialog when the help control is clicked.
 */
package com.lanravo.fragment;

import android.view.View;

final class FAQHelpClickListener implements View.OnClickListener {
  private FAQFragment fragment;

  FAQHelpClickListener(FAQFragment frag) {
    fragment = frag;
  }

  @Override
  public void onClick(View v) {
    fragment.showDialog();
  }
}
