/*
 * Leaves the FAQ and then opens contact.
 */
package com.lanravo.fragment;

import android.os.Handler;
import android.view.View;

final class FAQContactClickListener implements View.OnClickListener {
  final FAQFragment fragment;

  FAQContactClickListener(FAQFragment frag) {
    fragment = frag;
  }

  @Override
  public void onClick(View v) {
    fragment.getFragmentManager().popBackStack();
    // Waits 1000 ms after popping the FAQ off the back stack before calling the contact listener.
    new Handler().postDelayed(new ContactLanraVoDelayedRunnable(this), 1000);
  }
}
