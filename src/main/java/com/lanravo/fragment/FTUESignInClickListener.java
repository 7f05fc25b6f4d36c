/*
 * Records that sign-in was chosen, setting the flag before launching sign-in so the fragment
 * already sees it.
 */
package com.lanravo.fragment;

import android.view.View;

final class FTUESignInClickListener implements View.OnClickListener {
  private FTUEFragment fragment;

  FTUESignInClickListener(FTUEFragment cb) {
    fragment = cb;
  }

  @Override
  public void onClick(View v) {
    fragment.didSignIn = true;
    fragment.launchSignIn();
  }
}
