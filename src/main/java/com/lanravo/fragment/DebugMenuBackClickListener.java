/*
 * Sends a click on the debug menu's back control to the host activity's back handling, as the
 * system back key would.
 */
package com.lanravo.fragment;

import android.view.View;

final class DebugMenuBackClickListener implements View.OnClickListener {
  private DebugMenuFragment fragment;

  DebugMenuBackClickListener(DebugMenuFragment frag) {
    fragment = frag;
  }

  @Override
  public void onClick(View v) {
    fragment.getActivity().onBackPressed();
  }
}
