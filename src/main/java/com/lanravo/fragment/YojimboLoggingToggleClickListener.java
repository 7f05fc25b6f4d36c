/*
 * Flips the Yojimbo logging preference from the debug menu and shows its new state in a short
 * toast.
 */
package com.lanravo.fragment;

import android.view.View;
import android.widget.Toast;

import com.lanravo.util.LanravoPreferences;

final class YojimboLoggingToggleClickListener implements View.OnClickListener {
  private DebugMenuFragment fragment;

  YojimboLoggingToggleClickListener(DebugMenuFragment frag) {
    fragment = frag;
  }

  @Override
  public void onClick(View v) {
    LanravoPreferences prefs = LanravoPreferences.instance();
    prefs.toggleYojimboLoggingStatus();

    // The state is read after toggling, so the toast shows the setting now in effect.
    String text = prefs.getYojimboLoggingStatus() ? "Yojimbo Logging enabled" : "Yojimbo Logging disabled";
    Toast.makeText(fragment.getActivity(), text, Toast.LENGTH_SHORT).show();
  }
}
